/*
 * Keeps a user's profile in memory and mirrors each field into a private SharedPreferences file
 * named "UserInfoFile". The constructor loads every field from that file, using 0, 0f or "" when a
 * key is absent. Each setter changes one field and commits one key. saveUserInfo copies a whole
 * data-bean object into both the file and the fields in one commit, and delUserInfo clears the
 * file and resets the fields. Getters read only the in-memory copy, so writes to the same file
 * made through another instance after this one was built are not seen until a new instance is
 * created.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigDecimal;

public class UserInfo {
    /**
     * Backing store opened in the constructor; every write method and the constructor depend on
     * it, and the key strings used with it must match across the constructor, the setters and
     * saveUserInfo or a value written under one key will never be read back.
     */
    private SharedPreferences mUserInfo;
    private Context mContext;
    /**
     * Reassigned with a fresh edit() at the start of every write method, so no uncommitted change
     * from one call is carried into the next.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Holds 0 both when no id was ever stored and after delUserInfo, since 0 is the read default
     * and the reset value.
     */
    private int user_id;
    private String phone;
    private String name;
    private String avatar_url;
    private String sex;
    private String qq_id;
    private String ali_id;
    private String wx_id;
    private String session_id;
    private int type;
    private String company_name;
    private String license_url;
    /**
     * Written with putFloat, so it keeps float precision in both memory and the file.
     */
    private float balance;
    private float eva_point;
    private String avatar;
    private String password;
    private float recharge_amount;
    private int state;
    private String true_name;
    private String car_no;
    private String company_brand;
    private String id_card_face_url;
    private String id_card_back_url;
    private String business_license_url;
    private int id_card_face;
    private int id_card_back;
    private int business_license;

    /**
     * The field is updated before commit runs; commit writes synchronously and its boolean result
     * is not checked, so the field changes even if the write does not reach the file.
     */
    public void setPassword(String password) {
        this.password = password;
        mEditor = mUserInfo.edit();
        mEditor.putString("PASSWORD",password);
        mEditor.commit();
    }

    public void setUserid(int userid) {
        this.user_id = userid;
        mEditor = mUserInfo.edit();
        mEditor.putInt("PREF_KEY_MEMBER_ID", userid);
        mEditor.commit();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        mEditor = mUserInfo.edit();
        mEditor.putString("AVATAR",avatar);
        mEditor.commit();
    }

    public void setPhone(String phone) {
        this.phone = phone;
        mEditor = mUserInfo.edit();
        mEditor.putString("PREF_KEY_PHONE", phone);
        mEditor.commit();
    }

    /**
     * Uses the key "AVATATUTL", the same one read by the constructor; saveUserInfo may store a
     * third-party avatar under this key instead of the bean's own URL.
     */
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        mEditor = mUserInfo.edit();
        mEditor.putString("AVATATUTL", avatar_url);
        mEditor.commit();
    }

    public void setQq_id(String qq_id) {
        this.qq_id = qq_id;
        mEditor = mUserInfo.edit();
        mEditor.putString("QQ_ID", qq_id);
        mEditor.commit();
    }

    public void setAli_id(String ali_id) {
        this.ali_id = ali_id;
        mEditor = mUserInfo.edit();
        mEditor.putString("ALI_ID", ali_id);
        mEditor.commit();
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
        mEditor = mUserInfo.edit();
        mEditor.putString("WX_ID", wx_id);
        mEditor.commit();
    }

    /**
     * Per the Android SharedPreferences contract, putString with null removes the key, so a null
     * set here reads back as "" in the next new instance while this instance still holds null.
     */
    public void setSession_id(String session_id) {
        this.session_id = session_id;
        mEditor = mUserInfo.edit();
        mEditor.putString("PREF_KEY_SESSION_ID", session_id);
        mEditor.commit();
    }

    public void setType(int type) {
        this.type = type;
        mEditor = mUserInfo.edit();
        mEditor.putInt("USER_TYPE", type);
        mEditor.commit();
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
        mEditor = mUserInfo.edit();
        mEditor.putString("COMPANY_NAME", company_name);
        mEditor.commit();
    }

    /**
     * The lowercase key "license_url" is separate from "LICENSEURL", which setBusiness_license_url
     * uses, so these two values never overwrite each other.
     */
    public void setLicense_url(String license_url) {
        this.license_url = license_url;
        mEditor = mUserInfo.edit();
        mEditor.putString("license_url", license_url);
        mEditor.commit();
    }

    public void setBalance(float balance) {
        this.balance = balance;
        mEditor = mUserInfo.edit();
        mEditor.putFloat("BALANCE", balance);
        mEditor.commit();
    }

    public void setRecharge_amount(float recharge_amount) {
        this.recharge_amount = recharge_amount;
        mEditor = mUserInfo.edit();
        mEditor.putFloat("RECHARGE", recharge_amount);
        mEditor.commit();
    }

    /**
     * Stores the value unrounded; only getEva_point applies rounding.
     */
    public void setEva_point(float eva_point) {
        this.eva_point = eva_point;
        mEditor = mUserInfo.edit();
        mEditor.putFloat("POINT", eva_point);
        mEditor.commit();
    }

    public void setSex(String sex) {
        this.sex = sex;
        mEditor = mUserInfo.edit();
        mEditor.putString("SEX",sex);
        mEditor.commit();
    }

    public void setName(String name) {
        this.name = name;
        mEditor = mUserInfo.edit();
        mEditor.putString("NAME",name);
        mEditor.commit();
    }

    public void setState(int state) {
        this.state = state;
        mEditor = mUserInfo.edit();
        mEditor.putInt("STATE",state);
        mEditor.commit();
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
        mEditor = mUserInfo.edit();
        mEditor.putString("TRUENAME",true_name);
        mEditor.commit();
    }

    /**
     * Stored under the key "CARDNO".
     */
    public void setCar_no(String car_no) {
        this.car_no = car_no;
        mEditor = mUserInfo.edit();
        mEditor.putString("CARDNO",car_no);
        mEditor.commit();
    }

    public void setCompany_brand(String company_brand) {
        this.company_brand = company_brand;
        mEditor = mUserInfo.edit();
        mEditor.putString("COMPANYBRAND",company_brand);
        mEditor.commit();
    }

    public void setId_card_face_url(String id_card_face_url) {
        this.id_card_face_url = id_card_face_url;
        mEditor = mUserInfo.edit();
        mEditor.putString("FRONTURL",id_card_face_url);
        mEditor.commit();
    }

    public void setId_card_back_url(String id_card_back_url) {
        this.id_card_back_url = id_card_back_url;
        mEditor = mUserInfo.edit();
        mEditor.putString("BACKURL",id_card_back_url);
        mEditor.commit();
    }

    public void setBusiness_license_url(String business_license_url) {
        this.business_license_url = business_license_url;
        mEditor = mUserInfo.edit();
        mEditor.putString("LICENSEURL",business_license_url);
        mEditor.commit();
    }

    public void setId_card_face(int id_card_face) {
        this.id_card_face = id_card_face;
        mEditor = mUserInfo.edit();
        mEditor.putInt("FRONTID",id_card_face);
        mEditor.commit();
    }

    public void setId_card_back(int id_card_back) {
        this.id_card_back = id_card_back;
        mEditor = mUserInfo.edit();
        mEditor.putInt("BACKID",id_card_back);
        mEditor.commit();
    }

    public void setBusiness_license(int business_license) {
        this.business_license = business_license;
        mEditor = mUserInfo.edit();
        mEditor.putInt("LICENSEID",business_license);
        mEditor.commit();
    }

    /**
     * Reads all fields once, eagerly; for example, on a first launch the file has no keys, so
     * user_id is 0, phone is "" and balance is 0f. MODE_PRIVATE limits the file to this
     * application.
     */
    public UserInfo(Context context){
        mContext = context;
        mUserInfo = mContext.getSharedPreferences("UserInfoFile", Context.MODE_PRIVATE);
        user_id =  mUserInfo.getInt("PREF_KEY_MEMBER_ID", 0);
        phone = mUserInfo.getString("PREF_KEY_PHONE","");
        name = mUserInfo.getString("NAME","");
        avatar_url = mUserInfo.getString("AVATATUTL","");
        avatar = mUserInfo.getString("AVATAR","");
        sex = mUserInfo.getString("SEX","");
        qq_id = mUserInfo.getString("QQ_ID","");
        ali_id = mUserInfo.getString("ALI_ID","");
        wx_id = mUserInfo.getString("WX_ID","");
        session_id = mUserInfo.getString("PREF_KEY_SESSION_ID","");
        type = mUserInfo.getInt("USER_TYPE", 0);
        company_name = mUserInfo.getString("COMPANY_NAME","");
        license_url = mUserInfo.getString("license_url","");
        balance = mUserInfo.getFloat("BALANCE",0);
        eva_point = mUserInfo.getFloat("POINT",0);
        password = mUserInfo.getString("PASSWORD","");
        recharge_amount = mUserInfo.getFloat("RECHARGE",0);
        state = mUserInfo.getInt("STATE", 0);
        true_name = mUserInfo.getString("TRUENAME","");
        car_no = mUserInfo.getString("CARDNO","");
        company_brand = mUserInfo.getString("COMPANYBRAND","");
        id_card_face_url = mUserInfo.getString("FRONTURL","");
        id_card_back_url = mUserInfo.getString("BACKURL","");
        business_license_url = mUserInfo.getString("LICENSEURL","");
        id_card_face = mUserInfo.getInt("FRONTID", 0);
        id_card_back = mUserInfo.getInt("BACKID", 0);
        business_license = mUserInfo.getInt("LICENSEID", 0);
    }

    /**
     * Batches every key into one editor and commits only at the end, so the file receives the
     * whole profile in a single write rather than one write per field.
     */
    public void saveUserInfo(com.ds.wuliu.user.dataBean.UserInfo userInfo){
        mEditor = mUserInfo.edit();
        mEditor.putInt("PREF_KEY_MEMBER_ID", userInfo.getUserid());
        mEditor.putString("PREF_KEY_PHONE",userInfo.getPhone());
        mEditor.putString("NAME",userInfo.getName());
        // TextUtils.isEmpty is true for both null and "", so a bean with avatar_url null or ""
        // stores its third-party avatar here instead.
        mEditor.putString("AVATATUTL", (TextUtils.isEmpty(userInfo.getAvatar_url())? userInfo.getThird_avatar() : userInfo.getAvatar_url()));
        mEditor.putString("AVATAR",userInfo.getAvatar());
        mEditor.putString("SEX",userInfo.getSex());
        mEditor.putString("QQ_ID",userInfo.getQq_id());
        mEditor.putString("ALI_ID",userInfo.getAli_id());
        mEditor.putString("WX_ID",userInfo.getWx_id());
        mEditor.putString("PREF_KEY_SESSION_ID",userInfo.getSession_id());
        mEditor.putInt("USER_TYPE", userInfo.getType());
        mEditor.putString("COMPANY_NAME",userInfo.getCompany_name());
        mEditor.putString("license_url",userInfo.getLicense_url());
        mEditor.putFloat("BALANCE",userInfo.getBalance());
        mEditor.putFloat("POINT",userInfo.getEva_point());
        mEditor.putString("PASSWORD",userInfo.getPassword());
        mEditor.putFloat("RECHARGE",userInfo.getRecharge_amount());
        mEditor.putInt("STATE",userInfo.getState());
        mEditor.putString("TRUENAME",userInfo.getTrue_name());
        mEditor.putString("CARDNO",userInfo.getCar_no());
        mEditor.putString("COMPANYBRAND",userInfo.getCompany_brand());
        mEditor.putString("FRONTURL",userInfo.getId_card_face_url());
        mEditor.putString("BACKURL",userInfo.getId_card_back_url());
        mEditor.putString("LICENSEURL",userInfo.getBusiness_license_url());
        mEditor.putInt("FRONTID",userInfo.getId_card_face());
        mEditor.putInt("BACKID",userInfo.getId_card_back());
        mEditor.putInt("LICENSEID",userInfo.getBusiness_license());

        user_id =  userInfo.getUserid();
        phone = userInfo.getPhone();
        name = userInfo.getName();
        // Must make the same choice as the stored value above, or the cached avatar_url would
        // differ from what a later constructor reads back.
        avatar_url = TextUtils.isEmpty(userInfo.getAvatar_url())? userInfo.getThird_avatar() : userInfo.getAvatar_url();
        avatar = userInfo.getAvatar();
        sex = userInfo.getSex();
        qq_id = userInfo.getQq_id();
        ali_id = userInfo.getAli_id();
        wx_id = userInfo.getWx_id();
        session_id = userInfo.getSession_id();
        type = userInfo.getType();
        company_name = userInfo.getCompany_name();
        license_url = userInfo.getLicense_url();
        balance = userInfo.getBalance();
        eva_point = userInfo.getEva_point();
        password = userInfo.getPassword();
        recharge_amount = userInfo.getRecharge_amount();
        state = userInfo.getState();
        true_name = userInfo.getTrue_name();
        car_no = userInfo.getCar_no();
        company_brand = userInfo.getCompany_brand();
        id_card_face_url = userInfo.getId_card_face_url();
        id_card_back_url = userInfo.getId_card_back_url();
        business_license_url = userInfo.getBusiness_license_url();
        id_card_face = userInfo.getId_card_face();
        id_card_back = userInfo.getId_card_back();
        business_license = userInfo.getBusiness_license();
        // Runs after the fields are set, so callers of the getters see the new values even if this
        // write fails.
        mEditor.commit();
    }

    /**
     * clear() takes effect at commit and removes every key in "UserInfoFile", including any not
     * listed in this class.
     */
    public void delUserInfo(){
        mEditor = mUserInfo.edit();
        mEditor.clear();
        // The reset values equal the constructor's defaults, so this instance and a new instance
        // built after the clear report the same empty profile.
        user_id = 0;
        phone = "";
        name = "";
        avatar_url = "";
        avatar = "";
        sex = "";
        qq_id = "";
        ali_id = "";
        wx_id = "";
        session_id = "";
        type = 0;
        company_name = "";
        license_url = "";
        balance = 0;
        eva_point =0;
        password = "";
        recharge_amount = 0;
        state = 0;
        true_name = "";
        car_no = "";
        company_brand = "";
        id_card_face_url = "";
        id_card_back_url = "";
        business_license_url = "";
        id_card_face =0;
        id_card_back = 0;
        business_license = 0;
        mEditor.commit();
    }

    /**
     * Returns 0 when no user is stored.
     */
    public int getUserid() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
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

    /**
     * Returns "" when nothing is stored or after delUserInfo.
     */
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

    /**
     * Returned as stored, without the rounding that getEva_point applies.
     */
    public float getBalance() {
        return balance;
    }

    public float getRecharge_amount() {
        return recharge_amount;
    }

    /**
     * Rounds to one decimal place, half up, on each call: 4.25f is exact in binary and gives 4.3,
     * while 4.24f gives 4.2. new BigDecimal(float) widens to the float's exact binary value, so a
     * value stored just below a .x5 boundary rounds down.
     */
    public float getEva_point() {
        BigDecimal bigDecimal = new BigDecimal(eva_point);
        float f = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
        return f;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Separate from getAvatar_url; each reads its own key, "AVATAR" and "AVATATUTL".
     */
    public String getAvatar() {
        return avatar;
    }

    public String getPassword() {
        return password;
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
