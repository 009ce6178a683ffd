/*
 * Read-only cash record: a subject, a price kept as a string, and add_time held as a long.
 */
package com.ds.wuliu.user.dataBean;

/**
 * One record of the balance list.
 */
public class CashBean {

    private String subject;
    private long add_time;
    private String price;

    public String getSubject() {
        return subject;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getPrice() {
        return price;
    }
}
