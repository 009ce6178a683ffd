package com.ds.wuliu.user.params;

/**
 * Requests one page of the cash record list.
 */
public class CashListParam extends BaseParam {

    private String user_id;
    /**
     * The page number goes as text, so convert the counter before setting it.
     */
    private String page;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
