// Stand-in for the Alipay SDK (not served): Alipay sign-in, which always refuses (the user cancels).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Returns resultStatus "6001" (cancelled) with an empty result and a memo. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        // Answers at once; Alipay's would open its sign-in page.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
