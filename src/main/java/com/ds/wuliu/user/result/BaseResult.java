package com.ds.wuliu.user.result;

/**
 * The envelope of every reply: c is the code ("1" = ok), m the message, r the JSON text of the content.
 */
public class BaseResult {

    private String c;
    private String m;
    /**
     * r holds JSON text that needs a second parse into the content type.
     */
    private String r;

    public String getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public String getR() {
        return r;
    }
}
