/*
 * Holds the user record parsed with Gson. The @SerializedName maps the key user_id onto the field
 * userid. Every field is read-only except phone. This class shares its simple name with
 * com.ds.wuliu.user.utils.UserInfo, which MyApplication creates, so imports must pick the intended
 * package.
 */
package com.ds.wuliu.user.dataBean;

import com.google.gson.annotations.SerializedName;

/**
 * The user as the server returns it in "userinfo".
 */
public class UserInfo {

    /**
     * Gson reads the key "user_id" into userid; without the annotation it would look for a key
     * named "userid" instead.
     */
    @SerializedName("user_id")
    private int userid;
    private String phone;
    private String name;
    private String avatar_url;
    private String third_avatar;
    /**
     * avatar_url, third_avatar and avatar are three separate strings, and this class does not
     * choose between them.
     */
    private String avatar;
    private String sex;
    private String qq_id;
    private String ali_id;
    private String wx_id;
    private String session_id;
    private int type;
    private String company_name;
    private String license_url;
    /**
     * balance, eva_point and recharge_amount are floats, so money values carry float rounding; for
     * example, 0.1 has no exact float value.
     */
    private float balance;
    private float eva_point;
    private String password;
    private float recharge_amount;
    private int state;
    private String true_name;
    private String car_no;
    private String company_brand;
    private String id_card_face_url;
    private String id_card_back_url;
    private String business_license_url;
    /**
     * The int fields id_card_face, id_card_back and business_license sit beside the matching _url
     * strings, and this class does not tie the two together.
     */
    private int id_card_face;
    private int id_card_back;
    private int business_license;

    public int getUserid() {
        return userid;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The only setter in the class, so phone is the one field that can change in place.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getThird_avatar() {
        return third_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getQq_id() {
        return qq_id;
    }

    public String getAli_id() {
        return ali_id;
    }

    public String getWx_id() {
        return wx_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getType() {
        return type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLicense_url() {
        return license_url;
    }

    public float getBalance() {
        return balance;
    }

    public float getEva_point() {
        return eva_point;
    }

    public String getPassword() {
        return password;
    }

    public float getRecharge_amount() {
        return recharge_amount;
    }

    public int getState() {
        return state;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCompany_brand() {
        return company_brand;
    }

    public String getId_card_face_url() {
        return id_card_face_url;
    }

    public String getId_card_back_url() {
        return id_card_back_url;
    }

    public String getBusiness_license_url() {
        return business_license_url;
    }

    public int getId_card_face() {
        return id_card_face;
    }

    public int getId_card_back() {
        return id_card_back;
    }

    public int getBusiness_license() {
        return business_license;
    }
}
