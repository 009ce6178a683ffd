// Stand-in for the Alipay SDK (not served): payment, which answers unpaid (the user cancels) unless a test says paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid ("9000") instead of cancelled ("6001"). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Returns resultStatus ("9000" paid, "6001" cancelled), result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Shows no pay page, unlike Alipay; orderInfo is ignored.
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
