/*
 * Write-only request fields. total_amount is a String, so its format, such as "10.00", is whatever
 * the caller builds. Any field not set stays null.
 */
package com.ds.wuliu.user.params;

/**
 * Asks the server for an Alipay order string for a recharge.
 */
public class AliInfoParam extends BaseParam {

    private String id;
    private String type;
    private String body;
    private String subject;
    /**
     * Chosen by the caller; nothing here generates it or checks that it is unique.
     */
    private String out_trade_no;
    private String total_amount;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
