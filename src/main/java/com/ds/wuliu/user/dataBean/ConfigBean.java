package com.ds.wuliu.user.dataBean;

/**
 * One system config value.
 */
public class ConfigBean {

    /**
     * Kept as a string whatever the config holds. Parsing is left to the reader.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
