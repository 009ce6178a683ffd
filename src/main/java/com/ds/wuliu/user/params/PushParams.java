/*
 * Pairs a push id with a user, user type and type. Only setters exist, so CommonUtils.getPostMap
 * reads the fields by reflection, and each unset one is absent from its map.
 */
package com.ds.wuliu.user.params;

/**
 * Registers the push id of this device for the user.
 */
public class PushParams extends BaseParam {

    private String user_id;
    private String user_type;
    private String type;
    private String push_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }
}
