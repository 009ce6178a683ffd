/*
 * Holds an id, user, type, Alipay account number and amount, all as Strings, so the amount keeps
 * the exact text it was given. The fields are read reflectively.
 */
package com.ds.wuliu.user.params;

/**
 * Binds the Alipay account that withdrawals go to.
 */
public class UpLoadParam extends BaseParam {

    private String id;
    private String user_id;
    private String type;
    private String pay_baby_no;
    private String amount;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPay_baby_no(String pay_baby_no) {
        this.pay_baby_no = pay_baby_no;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
