/*
 * Holds one page of bills with a havemorder flag as an int. With no setters or constructors, only
 * reflection or a converter can fill it.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.BillBean;

import java.util.List;

/**
 * One page of the bill list.
 */
public class BillResult {

    private List<BillBean> list;
    private int havemorder;

    public List<BillBean> getList() {
        return list;
    }

    public int getHavemorder() {
        return havemorder;
    }
}
