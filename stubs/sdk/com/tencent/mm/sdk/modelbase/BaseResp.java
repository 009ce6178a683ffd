// Stand-in for the WeChat SDK (not served): an answer the app gets back, carried in Intent extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String KEY_ERR_CODE = "wxapi_resp_err_code";

    /** 0 = ok, -2 = the user cancelled, -4 = the user refused. */
    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
