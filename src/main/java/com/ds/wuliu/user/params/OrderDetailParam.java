/*
 * Names the user and the order whose details are wanted. The two ids are read reflectively under
 * their field names.
 */
package com.ds.wuliu.user.params;

/**
 * Requests one order's details.
 */
public class OrderDetailParam extends BaseParam {

    private String user_id;
    private String order_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
