/*
 * One request shape serves two actions, so the caller decides which of type, point, content and
 * tag to fill. point is a String, so a float rating needs conversion, e.g. String.valueOf(4.5f)
 * gives "4.5".
 */
package com.ds.wuliu.user.params;

/**
 * Complains about or evaluates an order.
 */
public class ComplaintOrderParam extends BaseParam {

    private String user_id;
    private String order_id;
    private String driver_id;
    private String type;
    private String point;
    private String content;
    /**
     * A single string, so several chosen tags must be combined into one value before setTag is
     * called.
     */
    private String tag;
    private String user_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
