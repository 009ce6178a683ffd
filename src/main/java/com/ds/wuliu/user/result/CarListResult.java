/*
 * Response wrapper holding a list of CarBean objects; the list is null until set.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.CarBean;

import java.util.List;

public class CarListResult {


    private List<CarBean> carList;

    public List<CarBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarBean> carList) {
        this.carList = carList;
    }
}
