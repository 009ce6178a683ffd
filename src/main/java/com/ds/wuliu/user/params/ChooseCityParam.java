package com.ds.wuliu.user.params;

/**
 * Requests provinces, the cities of a province or the areas of a city; unset ids are not sent.
 */
public class ChooseCityParam extends BaseParam {

    /**
     * Integer rather than int, so an unset id stays null instead of sending 0.
     */
    private Integer province_id;
    private Integer city_id;

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
