/*
 * Read-only car record. It is Serializable because DriverBean holds one and can only serialize if
 * its fields can. Length, carry and volume stay strings as received; car_id and order_count are
 * ints.
 */
package com.ds.wuliu.user.dataBean;

import java.io.Serializable;

/**
 * A driver's car.
 */
public class CarBean implements Serializable {

    private int car_id;
    private String car_number;
    private String type_name;
    private String brand_name;
    private String car_length;
    private String car_carry;
    private String car_volume;
    private int order_count;

    public int getCar_id() {
        return car_id;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getType_name() {
        return type_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_carry() {
        return car_carry;
    }

    public String getCar_volume() {
        return car_volume;
    }

    public int getOrder_count() {
        return order_count;
    }
}
