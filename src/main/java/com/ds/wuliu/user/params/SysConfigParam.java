package com.ds.wuliu.user.params;

/**
 * Requests one system config value by key.
 */
public class SysConfigParam extends BaseParam {

    /**
     * Sent as "key"; in the sign string it sorts among the fields, apart from the trailing key=
     * part.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
