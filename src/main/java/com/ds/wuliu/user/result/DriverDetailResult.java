/*
 * Response wrapper for one driver: a single DriverBean, null until set, with fields shaped as in
 * the sample above.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.DriverBean;

public class DriverDetailResult {


    /**
     * driver : {"connected":1,"currentPage":0,"driver_id":12,"driver_level":0,"driver_star":5,"driver_state":0,"headpic_id":0,"pageSize":0,"start_row":0,"user_id":55}
     */

    private DriverBean driver;

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

}
