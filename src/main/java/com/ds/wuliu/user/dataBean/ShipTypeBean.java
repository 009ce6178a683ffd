package com.ds.wuliu.user.dataBean;

/**
 * A shipping mode; select is local state only.
 */
public class ShipTypeBean {

    private String value;
    /**
     * Starts false after parsing, and only setSelect changes it.
     */
    private boolean select;

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
