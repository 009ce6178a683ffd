/*
 * Request with four write-only string fields. With no getters, the values can only be read by
 * whatever serializes the object. Any setter that is not called leaves its field null.
 */
package com.ds.wuliu.user.params;

/**
 * Adds a user found by search to the contact list.
 */
public class AddContactParam extends BaseParam {

    private String user_id;
    private String name;
    private String friend_id;
    private String phone;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
