/*
 * Carries every field of an order request on top of BaseParam's session, timestamp, nonce and
 * sign: pick-up and delivery addresses, dates, cargo size and weight, prices, fees, pictures and
 * an order ID. A caller fills it through the setters and then signs it with setSign, passing a map
 * of the same values. Every field, numeric or not, is a String, so the class holds the request
 * exactly as given and does no parsing, defaulting or cross-field checking.
 */
package com.ds.wuliu.user.params;

import java.io.Serializable;

/**
 * Only this class is Serializable, and BaseParam is not. Java serialization therefore skips the
 * inherited fields, and on reading back it runs BaseParam's no-arg constructor. That takes a fresh
 * timestamp, a fresh nonce and the current session ID, and leaves sign null, so a deserialized
 * copy must be signed again.
 */
public class MakeOrderParams extends BaseParam implements Serializable {

    /**
     * Values marked Number in the field comments still have to be turned into text first, for
     * example 2.5 tons as "2.5". Any field that is never set stays null rather than empty.
     */
    private String user_id;//	Number	用户ID
    /**
     * The send_ and recive_ fields form two parallel address blocks of province, city, area,
     * person, phone and detail; nothing here checks that a block is complete.
     */
    private String send_province_name;//	String	始发地省份名称
    private String send_city_name;//	String	始发地城市名称
    private String send_area_name;//	String	始发地地区名称
    private String send_name;//		People	始发地发件人名称
    private String send_phone;//		People	始发地发件人手机号
    private String send_address;//		Detail	始发地详细地址
    /**
     * recive_user_id is set independently of recive_name and recive_phone; the class derives none
     * of them from the others.
     */
    private String recive_user_id;//		User	始发地收件人用户ID
    private String recive_province_name;//		String	目的地省份名称
    private String recive_city_name;//		String	目的地城市名称
    private String recive_area_name;//		String	目的地地区名称
    /**
     * Both dates are kept as given, with no format or ordering check, so a delivery date earlier
     * than the pick-up date passes through unchanged.
     */
    private String send_date;//		String	取货日期
    private String recive_date;//		String	送达日期
    private String recive_name;//		People	目的地收件人名称
    private String recive_phone;//		People	目的地收件人手机号
    private String recive_address;//		Detail	目的地详细地址
    private String cago_name;//		String	货物名称
    /**
     * The three dimensions and cago_volume are separate inputs, and nothing here computes the
     * volume from them. A caller that wants them to agree must work it out itself: 300 × 200 × 100
     * cm gives 6 m³.
     */
    private String cago_length;//		Number	货物长度(cm)
    private String cago_width;//		Number	货物宽度(cm)
    private String cago_high;//		Number	货物高度(cm)
    private String cago_volume;//		Number	货物体积(m³)
    private String cago_carry;//		Number	货物载重量(吨)
    private String carry;//		Number	搬运费(元)
    private String cago_num;//		Number	货物数量
    private String cartype_name;//		String	要求车型
    /**
     * is_specific and carpool_model take "0" or "1" as text, per their comments. Setting
     * is_specific to "1" neither requires nor fills driver_id.
     */
    private String is_specific;//		Number	是否指定师傅接货（0.否；1.是）
    private String driver_id;//		Number	所指定师傅用户ID
    private String carpool_model;//		String	切早模式（0.否；1.是）
    /**
     * Prices are text, so "50" and "50.00" reach the request as different strings, and no rounding
     * happens here.
     */
    private String money;//		Number	报价(元/吨)
    private String markup_ratio;//		Number	加价比例(元)
    private String car_length;//		Number	用车时长(天)
    private String bail_amount;//		Number	运费保证金(封顶)(元)
    private String driver_amount;//		Number	司机费(元)
    private String support_amount;//		Number	装卸费（0.卸车费；1.装车费）
    private String remark;//		Number	备注
    /**
     * Pictures go as one joined string of uploaded image IDs: IDs 12, 15 and 20 become "12,15,20".
     */
    private String pics;//		Number	订单货物照片字符串（图片ID集合，逗号相隔）
    /**
     * poundage and insurance_amount are supplied by the caller; neither is calculated here from
     * money or from the cargo values.
     */
    private String poundage;//		Number	订单佣金型手续费（元）
    private String insurance_amount;//		Number	货物保费（元）
    private String order_id;//		Number	订单ID
    public String getPoundage() {
        return poundage;
    }

    /**
     * Setters store the argument as is, with no trimming or null check, so null and an empty
     * string stay distinct.
     */
    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSend_province_name() {
        return send_province_name;
    }

    public void setSend_province_name(String send_province_name) {
        this.send_province_name = send_province_name;
    }

    public String getSend_city_name() {
        return send_city_name;
    }

    public void setSend_city_name(String send_city_name) {
        this.send_city_name = send_city_name;
    }

    public String getSend_area_name() {
        return send_area_name;
    }

    public void setSend_area_name(String send_area_name) {
        this.send_area_name = send_area_name;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getSend_phone() {
        return send_phone;
    }

    public void setSend_phone(String send_phone) {
        this.send_phone = send_phone;
    }

    public String getSend_address() {
        return send_address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }

    public String getRecive_user_id() {
        return recive_user_id;
    }

    public void setRecive_user_id(String recive_user_id) {
        this.recive_user_id = recive_user_id;
    }

    public String getRecive_province_name() {
        return recive_province_name;
    }

    public void setRecive_province_name(String recive_province_name) {
        this.recive_province_name = recive_province_name;
    }

    public String getRecive_city_name() {
        return recive_city_name;
    }

    public void setRecive_city_name(String recive_city_name) {
        this.recive_city_name = recive_city_name;
    }

    public String getRecive_area_name() {
        return recive_area_name;
    }

    public void setRecive_area_name(String recive_area_name) {
        this.recive_area_name = recive_area_name;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getRecive_date() {
        return recive_date;
    }

    public void setRecive_date(String recive_date) {
        this.recive_date = recive_date;
    }

    public String getRecive_name() {
        return recive_name;
    }

    public void setRecive_name(String recive_name) {
        this.recive_name = recive_name;
    }

    public String getRecive_phone() {
        return recive_phone;
    }

    public void setRecive_phone(String recive_phone) {
        this.recive_phone = recive_phone;
    }

    public String getRecive_address() {
        return recive_address;
    }

    public void setRecive_address(String recive_address) {
        this.recive_address = recive_address;
    }

    public String getCago_name() {
        return cago_name;
    }

    public void setCago_name(String cago_name) {
        this.cago_name = cago_name;
    }

    public String getCago_length() {
        return cago_length;
    }

    public void setCago_length(String cago_length) {
        this.cago_length = cago_length;
    }

    public String getCago_width() {
        return cago_width;
    }

    public void setCago_width(String cago_width) {
        this.cago_width = cago_width;
    }

    public String getCago_high() {
        return cago_high;
    }

    public void setCago_high(String cago_high) {
        this.cago_high = cago_high;
    }

    public String getCago_volume() {
        return cago_volume;
    }

    public void setCago_volume(String cago_volume) {
        this.cago_volume = cago_volume;
    }

    public String getCago_carry() {
        return cago_carry;
    }

    public void setCago_carry(String cago_carry) {
        this.cago_carry = cago_carry;
    }

    public String getCarry() {
        return carry;
    }

    public void setCarry(String carry) {
        this.carry = carry;
    }

    public String getCago_num() {
        return cago_num;
    }

    public void setCago_num(String cago_num) {
        this.cago_num = cago_num;
    }

    public String getCartype_name() {
        return cartype_name;
    }

    public void setCartype_name(String cartype_name) {
        this.cartype_name = cartype_name;
    }

    public String getIs_specific() {
        return is_specific;
    }

    public void setIs_specific(String is_specific) {
        this.is_specific = is_specific;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getCarpool_model() {
        return carpool_model;
    }

    public void setCarpool_model(String carpool_model) {
        this.carpool_model = carpool_model;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMarkup_ratio() {
        return markup_ratio;
    }

    public void setMarkup_ratio(String markup_ratio) {
        this.markup_ratio = markup_ratio;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getInsurance_amount() {
        return insurance_amount;
    }

    public void setInsurance_amount(String insurance_amount) {
        this.insurance_amount = insurance_amount;
    }

    public String getBail_amount() {
        return bail_amount;
    }

    public void setBail_amount(String bail_amount) {
        this.bail_amount = bail_amount;
    }

    public String getDriver_amount() {
        return driver_amount;
    }

    public void setDriver_amount(String driver_amount) {
        this.driver_amount = driver_amount;
    }

    public String getSupport_amount() {
        return support_amount;
    }

    public void setSupport_amount(String support_amount) {
        this.support_amount = support_amount;
    }
}
