/*
 * Carries the searching user and the name or phone text to search for. These are read
 * reflectively.
 */
package com.ds.wuliu.user.params;

/**
 * Searches users by name or phone.
 */
public class SearchUserParam extends BaseParam {

    private String user_id;
    private String name;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
