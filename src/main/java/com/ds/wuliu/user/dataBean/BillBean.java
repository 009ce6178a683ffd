/*
 * Read-only bill record; amount and before_amount are strings, so any arithmetic on them needs
 * parsing first.
 */
package com.ds.wuliu.user.dataBean;

/**
 * One recharge or withdrawal record of the bill list.
 */
public class BillBean {

    private String title;
    private long currentTime;
    private String amount;
    private String before_amount;

    public String getTitle() {
        return title;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getBefore_amount() {
        return before_amount;
    }
}
