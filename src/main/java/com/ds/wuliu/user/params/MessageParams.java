/*
 * Carries a user, user type and String page for one page of messages. These are read by
 * reflection, and fields left unset are omitted.
 */
package com.ds.wuliu.user.params;

/**
 * Requests one page of messages.
 */
public class MessageParams extends BaseParam {

    private String user_id;
    private String user_type;
    private String page;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
