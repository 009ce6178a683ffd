/*
 * Request params naming a car type and a user, both kept as Strings, on top of BaseParam's
 * session, timestamp, nonce and sign fields.
 */
package com.ds.wuliu.user.params;

public class CarPropertyParam extends BaseParam {

    private String cartype_id;// number 车型ID
    private String user_id;// number 个人ID

    public String getCartype_id() {
        return cartype_id;
    }

    public void setCartype_id(String cartype_id) {
        this.cartype_id = cartype_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
