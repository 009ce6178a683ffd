/*
 * Names a user and a contact whose addresses are wanted. The fields are read reflectively under
 * their own names.
 */
package com.ds.wuliu.user.params;

/**
 * Requests the addresses of one contact.
 */
public class GetContactAddressListParam extends BaseParam {

    private String user_id;
    private String contact_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }
}
