// Stand-in for the QQ SDK (not served): an app's QQ registration; it does nothing here.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
