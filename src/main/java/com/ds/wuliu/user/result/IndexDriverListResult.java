package com.ds.wuliu.user.result;

/**
 * Reply of the lobby driver list; code holds the JSON text of the list.
 */
public class IndexDriverListResult {

    /**
     * Parse code a second time to get the driver list.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
