package com.ds.wuliu.user.dataBean;

import java.io.Serializable;

/**
 * The complaint on an order and how it was dealt with; tag is a comma separated list.
 */
public class ComplainBean implements Serializable {

    /**
     * Split it on commas to get single tags. It is null when the reply has no tag.
     */
    private String tag;
    private String content;
    private String dispose_content;

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getDispose_content() {
        return dispose_content;
    }
}
