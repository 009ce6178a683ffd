package com.ds.wuliu.user.params;

/**
 * Requests the addresses of the user or of one contact.
 */
public class GetAddressListParam extends BaseParam {

    /**
     * Left null, contact_id is dropped from both the request and the sign.
     */
    private String contact_id;
    private String user_id;

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
