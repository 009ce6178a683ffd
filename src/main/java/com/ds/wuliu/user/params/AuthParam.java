/*
 * Carries an identity-verification request on top of the session, timestamp, nonce and sign fields
 * inherited from BaseParam. Personal and company verification share this one class: a caller fills
 * only the group it needs, so unused String fields stay null and unused int fields stay 0.
 */
package com.ds.wuliu.user.params;

public class AuthParam extends BaseParam {

    private String true_name;// string 真实名字，个人认证使用
    private String car_no;// string 车牌号，个人认证使用
    /**
     * The three image fields are int IDs from an earlier file upload, not image data, so the
     * upload must finish before these setters can get a real value; an unset one reads as 0.
     */
    private int id_card_face;// string 身份证照正面，使用文件上传（返回的图片ID）
    private int id_card_back;// string 身份证照反面，使用文件上传（返回的图片ID）
    private int user_id;// number 个人ID
    private String company_brand;// String 企业名称，企业认证使用
    private int business_license;// String 营业执照，使用文件上传（返回的图片ID）

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public int getId_card_face() {
        return id_card_face;
    }

    public void setId_card_face(int id_card_face) {
        this.id_card_face = id_card_face;
    }

    public int getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(int id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getCompany_brand() {
        return company_brand;
    }

    public void setCompany_brand(String company_brand) {
        this.company_brand = company_brand;
    }

    public int getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(int business_license) {
        this.business_license = business_license;
    }
}
