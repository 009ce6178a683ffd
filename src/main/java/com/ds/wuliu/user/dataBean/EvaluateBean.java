/*
 * Read-only evaluation record; point is a float, tag is one string, and add_time is held as a
 * long.
 */
package com.ds.wuliu.user.dataBean;

/**
 * One evaluation of an order.
 */
public class EvaluateBean {

    private int order_id;
    private String order_num;
    private String name;
    private String avatar_url;
    private float point;
    private String content;
    private String tag;
    private long add_time;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public float getPoint() {
        return point;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public long getAdd_time() {
        return add_time;
    }
}
