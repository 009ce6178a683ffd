/*
 * Carries a phone with its type and app type for asking for an SMS code, plus a vcode to check.
 * The fields have setters only and are read reflectively.
 */
package com.ds.wuliu.user.params;

/**
 * Requests an SMS code for a phone, or checks one.
 */
public class GetCodeParam extends BaseParam {

    private String phone;
    private String type;
    private String apptype;
    /**
     * An unset vcode stays null, so getPostMap leaves it out of the map altogether rather than
     * sending it empty.
     */
    private String vcode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
