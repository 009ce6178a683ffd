/*
 * Names the user whose info is wanted. The field is read by reflection.
 */
package com.ds.wuliu.user.params;

/**
 * Requests the user's info.
 */
public class UserInfoParam extends BaseParam {

    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
