/*
 * Holds the feedback text with its user and app type. There are no getters, so the values are read
 * by reflection, as CommonUtils.getPostMap does, and each field name becomes its key.
 */
package com.ds.wuliu.user.params;

/**
 * Sends the user's feedback.
 */
public class FeedBackParam extends BaseParam {

    private String apptype;
    private String user_id;
    private String content;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
