/*
 * Carries four ids as Strings, for user, driver, car and order, to fetch one driver's details. Any
 * id never set stays null, and CommonUtils.getPostMap leaves that key out.
 */
package com.ds.wuliu.user.params;

/**
 * Requests one driver's details.
 */
public class GetDriverParam extends BaseParam {

    private String user_id;
    private String driver_id;
    private String car_id;
    private String order_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
