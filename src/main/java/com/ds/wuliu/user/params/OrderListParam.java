package com.ds.wuliu.user.params;

/**
 * Requests one page of orders of a type.
 */
public class OrderListParam extends BaseParam {

    private String user_id;
    private String type;
    /**
     * Page is text; an empty string is still sent but is not part of the sign.
     */
    private String page;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
