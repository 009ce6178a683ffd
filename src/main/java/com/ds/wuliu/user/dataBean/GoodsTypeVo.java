package com.ds.wuliu.user.dataBean;

/**
 * A goods type; select is local state only.
 */
public class GoodsTypeVo {

    private String name;
    /**
     * Starts false after parsing, and only setSelect changes it.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
