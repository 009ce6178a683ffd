/*
 * Write-only phone, SMS code, new password and type. Each is null until its setter runs, and
 * nothing here checks the code or password format.
 */
package com.ds.wuliu.user.params;

/**
 * Changes the password with an SMS code.
 */
public class ChangePwdParams extends BaseParam {

    private String phone;
    private String code;
    private String password;
    private String type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
