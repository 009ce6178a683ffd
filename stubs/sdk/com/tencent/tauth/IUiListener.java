// Stand-in for the QQ SDK (not served): the app's callback for QQ answers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
