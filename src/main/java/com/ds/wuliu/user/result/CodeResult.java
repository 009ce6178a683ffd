/*
 * Response wrapper holding one String field, vcode, read and set as text.
 */
package com.ds.wuliu.user.result;

public class CodeResult {

    /**
     * vcode : 112524
     */

    private String vcode;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
