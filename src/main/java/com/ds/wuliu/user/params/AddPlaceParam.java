/*
 * Write-only request for adding or editing an address. All eleven fields are Strings, including
 * ids that PlaceBean holds as ints, so callers convert them, e.g.
 * String.valueOf(place.getAddress_id()). Any field whose setter is not called stays null. Nothing
 * here checks which combination of address_id, contact_address_id and contact_id is set.
 */
package com.ds.wuliu.user.params;

/**
 * Adds or edits an address, either the user's own or a contact's.
 */
public class AddPlaceParam extends BaseParam {

    private String user_id;
    private String contact_address_id;
    private String name;
    private String phone;
    private String province_id;
    private String city_id;
    private String area_id;
    private String detail;
    private String address_id;
    private String contact_id;
    /**
     * Same camel-case name as PlaceBean's receiveNo, so a value can be copied straight across.
     */
    private String receiveNo;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setContact_address_id(String contact_address_id) {
        this.contact_address_id = contact_address_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public void setReceiveNo(String receiveNo) {
        this.receiveNo = receiveNo;
    }
}
