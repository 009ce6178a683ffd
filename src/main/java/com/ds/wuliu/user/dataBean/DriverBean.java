/*
 * Serializable driver record holding a CarBean, which is Serializable too, so the whole object
 * graph can be serialized. Only is_collect and add_time can change after the object is filled,
 * through their setters; every other field is read-only.
 */
package com.ds.wuliu.user.dataBean;

import java.io.Serializable;

/**
 * A driver with his car; add_time is also set locally to the time shown in the order detail.
 */
public class DriverBean implements Serializable {

    private int driver_id;
    private String name;
    private String phone;
    private String avatar_url;
    /**
     * Rating held as a float.
     */
    private float eva_point;
    /**
     * An int flag rather than a boolean; setIs_collect changes it in place on this object only.
     */
    private int is_collect;
    private String is_company_name;
    private String send_area;
    private String recive_area;
    private CarBean car;
    private String total_money;
    private long add_time;
    /**
     * vie_time has no setter, unlike add_time, so it keeps whatever value the object was filled
     * with.
     */
    private long vie_time;

    public int getDriver_id() {
        return driver_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public float getEva_point() {
        return eva_point;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_company_name() {
        return is_company_name;
    }

    public String getSend_area() {
        return send_area;
    }

    public String getRecive_area() {
        return recive_area;
    }

    public CarBean getCar() {
        return car;
    }

    public String getTotal_money() {
        return total_money;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getVie_time() {
        return vie_time;
    }
}
