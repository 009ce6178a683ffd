// Stand-in for the WeChat SDK (not served): makes the refusing IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Builds an IWXAPI that never contacts WeChat and ignores appId and checkSignature: sendReq
 * answers every request with a cancelled sign-in sent to the app's own WXEntryActivity.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new RefusingApi(context);
    }

    private static class RefusingApi implements IWXAPI {

        private static final int ERR_USER_CANCEL = -2;

        private final Context context;

        RefusingApi(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(String appId) {
        }

        @Override
        public void sendReq(BaseReq req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = ERR_USER_CANCEL;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(extras);
            context.startActivity(intent);
        }

        @Override
        public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                handler.onResp(new SendAuth.Resp(extras));
            }
        }
    }
}
