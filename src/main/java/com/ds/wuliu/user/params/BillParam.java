/*
 * Paging request; page is a String, so callers pass e.g. String.valueOf(1). The field rechare_id
 * and its setter share that spelling.
 */
package com.ds.wuliu.user.params;

/**
 * Requests one page of the recharge and withdrawal records.
 */
public class BillParam extends BaseParam {

    private String user_id;
    private String rechare_id;
    private String type;
    private String page;
    private String user_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRechare_id(String rechare_id) {
        this.rechare_id = rechare_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
