/*
 * Carries a phone, password, type and vcode to register, and also a company name, licence id and
 * user id for a company registration. Every field is a String with only a setter.
 */
package com.ds.wuliu.user.params;

/**
 * Registers a user or completes a company registration.
 */
public class RegisterParam extends BaseParam {

    private String phone;
    private String password;
    private String type;
    private String company_name;
    private String license_id;
    /**
     * Fields that a given registration never sets stay null, and CommonUtils.getPostMap omits
     * them, so a plain registration sends no company keys.
     */
    private String user_id;
    private String vcode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setLicense_id(String license_id) {
        this.license_id = license_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
