/*
 * Base for request params: the session ID, timestamp and nonce are fixed at construction, and the
 * sign is added later by setSign.
 */
package com.ds.wuliu.user.params;

import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class BaseParam {
    private String session_id;
    private String app_id = "YOUR_APP_ID";
    /**
     * Epoch milliseconds as text; reusing one instance resends this value and the same nonce.
     */
    private String time_stamp = (new Date().getTime()) + "";
    private String nonce_str = UUID.randomUUID().toString();
    private String sign;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public BaseParam() {
        // Needs MyApplication.mUserInfo to be non-null; an empty session ID leaves session_id
        // null.
        if (!CommonUtils.isEmpty(MyApplication.mUserInfo.getSession_id())) {
            this.session_id = MyApplication.mUserInfo.getSession_id();
        }
    }

    public String getSign() {
        return sign;
    }

    /**
     * sign stays null until this runs, and it is not recomputed if fields change afterwards.
     */
    public void setSign(Map<String, String> packageParams) {
        this.sign = CommonUtils.createSign(packageParams, "YOUR_SIGN_KEY");
    }
}
