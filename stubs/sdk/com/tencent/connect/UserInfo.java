// Stand-in for the QQ SDK (not served): the QQ profile, which is never handed out (the user cancels).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Cancels at once; QQ's would fetch the profile and call onComplete.
        listener.onCancel();
    }
}
