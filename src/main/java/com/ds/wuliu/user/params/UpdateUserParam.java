/*
 * Carries the name, avatar and sex for a user id. Any of these left unset is absent from
 * getPostMap's map rather than sent as an empty value.
 */
package com.ds.wuliu.user.params;

/**
 * Updates the user's name, avatar and sex.
 */
public class UpdateUserParam extends BaseParam {

    private String name;
    private String user_id;
    private String avatar;
    private String sex;

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
