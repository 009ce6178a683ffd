/*
 * Carries a third-party account's id and type, with its avatar, name and a type, for logging in.
 * The fields have setters only and are read by reflection, with null ones left out.
 */
package com.ds.wuliu.user.params;

/**
 * Logs in with a third party account.
 */
public class ThirdLoginParams extends BaseParam {

    private String third_id;
    private String third_type;
    private String avatar;
    private String name;
    private String type;

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
