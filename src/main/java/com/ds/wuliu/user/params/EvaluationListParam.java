/*
 * Holds the values for one evaluation list page as Strings, including the page. With only setters,
 * a reflective reader such as CommonUtils.getPostMap reads the fields and leaves out any that are
 * still null.
 */
package com.ds.wuliu.user.params;

/**
 * Requests one page of evaluations.
 */
public class EvaluationListParam extends BaseParam {

    private String user_id;
    private String page;
    private String type;
    private String user_type;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
