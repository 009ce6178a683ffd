/*
 * Holds a phone and login type, with either a password or an SMS code, plus a type. The fields
 * have only setters and are read by reflection.
 */
package com.ds.wuliu.user.params;

/**
 * Logs in with a password or an SMS code.
 */
public class NewLoginParam extends BaseParam {

    private String phone;
    private String loginType;
    private String vcode;
    /**
     * The password and the vcode are separate fields, and the one left unset stays null and is
     * dropped by getPostMap.
     */
    private String password;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
