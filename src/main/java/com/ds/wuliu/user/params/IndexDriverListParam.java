/*
 * Holds the lobby driver filter and page as ints. Unlike the String params, an int field is never
 * null, so CommonUtils.getPostMap always includes all four, as "0" when unset.
 */
package com.ds.wuliu.user.params;

/**
 * Requests the drivers shown on the lobby page.
 */
public class IndexDriverListParam extends BaseParam {

    private int carryState;
    private int isDel;
    private int page;
    private int state;

    public void setCarryState(int carryState) {
        this.carryState = carryState;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setState(int state) {
        this.state = state;
    }
}
