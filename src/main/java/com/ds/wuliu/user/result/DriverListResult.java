/*
 * Response wrapper for a list of drivers: DriverBean entries plus an integer havemorder, both
 * stored and returned exactly as given.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.DriverBean;

import java.util.List;

public class DriverListResult {


    /**
     * driverList : [{"connected":1,"currentPage":0,"driver_id":4,"driver_level":0,"driver_star":5,"driver_state":0,"headpic_id":0,"pageSize":0,"start_row":0,"user_id":48},{"connected":1,"currentPage":0,"driver_id":11,"driver_level":0,"driver_star":5,"driver_state":0,"headpic_id":0,"pageSize":0,"start_row":0,"user_id":54},{"connected":1,"currentPage":0,"driver_id":12,"driver_level":0,"driver_star":5,"driver_state":0,"headpic_id":0,"pageSize":0,"start_row":0,"user_id":55}]
     * havemorder : 0
     */

    private int havemorder;
    /**
     * The getter returns this same list, so changes a caller makes to it are seen here too; null
     * until set.
     */
    private List<DriverBean> driverList;

    /**
     * Reads 0 both in the sample and when never set.
     */
    public int getHavemorder() {
        return havemorder;
    }

    public void setHavemorder(int havemorder) {
        this.havemorder = havemorder;
    }

    public List<DriverBean> getDriverList() {
        return driverList;
    }

    public void setDriverList(List<DriverBean> driverList) {
        this.driverList = driverList;
    }

}
