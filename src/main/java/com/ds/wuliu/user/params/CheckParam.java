/*
 * Four write-only string fields, each null until set; id and state are passed as text with no
 * check on their values here.
 */
package com.ds.wuliu.user.params;

/**
 * Applies to withdraw money.
 */
public class CheckParam extends BaseParam {

    private String user_id;
    private String id;
    private String state;
    private String user_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
