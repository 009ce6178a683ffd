// Stand-in for the QQ SDK (not served): QQ sign-in, which always refuses (the user cancels).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Starts no QQ: the user cancels at once. */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }

    /** login starts nothing, so no result ever comes back to hand on. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    /** Never reached, since login refuses; nothing here would use the id. */
    public void setOpenId(String openId) {
    }

    /** Never reached, since login refuses; nothing here would use the token. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
