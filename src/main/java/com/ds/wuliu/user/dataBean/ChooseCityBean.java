package com.ds.wuliu.user.dataBean;

/**
 * A province, city or area of the address pickers; choose is local state only.
 */
public class ChooseCityBean {

    private String name;
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * choose never comes from the reply. It starts false after each parse, and only setChoose
     * changes it.
     */
    private boolean choose;

    public String getName() {
        return name;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
