/*
 * Serializable address record holding both an address_id and a contact_address_id, plus the
 * province, city and area each as an id and a name. Setters exist only for name, phone, the three
 * names and detail. No id and not receiveNo can be changed after filling.
 */
package com.ds.wuliu.user.dataBean;

import java.io.Serializable;

/**
 * An address of the user or of a contact.
 */
public class PlaceBean implements Serializable {

    /**
     * Both ids are ints without setters, so they read 0 unless the object was filled with them.
     */
    private int address_id;
    private int contact_address_id;
    private String name;
    private String phone;
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * The field, getter and setter all carry the spelling provinve_name, so any rename has to
     * change all three together.
     */
    private String provinve_name;
    private String city_name;
    private String area_name;
    private String detail;
    /**
     * receiveNo is camel case, unlike the other snake_case fields, and it is read-only.
     */
    private String receiveNo;

    public int getAddress_id() {
        return address_id;
    }

    public int getContact_address_id() {
        return contact_address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getProvinve_name() {
        return provinve_name;
    }

    public void setProvinve_name(String provinve_name) {
        this.provinve_name = provinve_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getReceiveNo() {
        return receiveNo;
    }
}
