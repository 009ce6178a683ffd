/*
 * Message record, read-only except is_read, which setIs_read changes in place. type and is_read
 * are ints, and send_time is held as a long.
 */
package com.ds.wuliu.user.dataBean;

/**
 * A message to the user; third_id is the order id of an order message.
 */
public class MessageBean {

    private int type;
    private String title;
    private String content;
    private String keyword;
    /**
     * Held as a String, not an int, so comparing it with an int order id needs a conversion.
     */
    private String third_id;
    private long send_time;
    private int is_read;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThird_id() {
        return third_id;
    }

    public long getSend_time() {
        return send_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
