/*
 * Thirteen write-only string fields for paging and filtering; the class requires none of them, and
 * an unset filter stays null. Coordinates are strings too, so a LatLng's doubles must be
 * converted, e.g. String.valueOf(latLng.latitude).
 */
package com.ds.wuliu.user.params;

/**
 * Requests one page of drivers with the chosen filters.
 */
public class DriverListParam extends BaseParam {

    private String user_id;
    private String page;
    private String latitude;
    private String longitude;
    private String type;
    /**
     * The send and receive filters each come as a city and area pair; recive_area uses the same
     * spelling as DriverBean's field.
     */
    private String send_city;
    private String send_area;
    private String recive_area;
    private String recive_city;
    /**
     * Car filters are strings, like CarBean's car_length, car_carry and car_volume; CarBean has
     * type_name rather than a car_type field.
     */
    private String car_type;
    private String car_carry;
    private String car_length;
    private String car_volume;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSend_city(String send_city) {
        this.send_city = send_city;
    }

    public void setSend_area(String send_area) {
        this.send_area = send_area;
    }

    public void setRecive_area(String recive_area) {
        this.recive_area = recive_area;
    }

    public void setRecive_city(String recive_city) {
        this.recive_city = recive_city;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCar_carry(String car_carry) {
        this.car_carry = car_carry;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public void setCar_volume(String car_volume) {
        this.car_volume = car_volume;
    }
}
