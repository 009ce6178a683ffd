/*
 * Two ids passed as strings; the class name keeps the spelling Drvier, so references must use it
 * as written.
 */
package com.ds.wuliu.user.params;

/**
 * Collects or uncollects a driver.
 */
public class CollectDrvierParam extends BaseParam {

    private String user_id;
    private String driver_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
