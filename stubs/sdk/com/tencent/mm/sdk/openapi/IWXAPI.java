// Stand-in for the WeChat SDK (not served): WeChat sign-in, which always refuses (the user cancels).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    void registerApp(String appId);

    /** Starts no WeChat: opens the app's own <package>.wxapi.WXEntryActivity with a "user cancelled" answer. */
    void sendReq(BaseReq req);

    /** Hands an answer carried by the intent to the handler's onResp. */
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
