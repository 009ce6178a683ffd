/*
 * Mutable loan row where each of the five fields has a getter and setter. start_money and
 * end_money are ints, so they hold whole units only and cannot exceed Integer.MAX_VALUE; progress
 * is an int as well.
 */
package com.ds.wuliu.user.dataBean;

/**
 * One row of the loan list of the banking page.
 */
public class LoansBean {

    private String project;
    private int start_money;
    private int end_money;
    private String project_item;
    private int progress;

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getStart_money() {
        return start_money;
    }

    public void setStart_money(int start_money) {
        this.start_money = start_money;
    }

    public int getEnd_money() {
        return end_money;
    }

    public void setEnd_money(int end_money) {
        this.end_money = end_money;
    }

    public String getProject_item() {
        return project_item;
    }

    public void setProject_item(String project_item) {
        this.project_item = project_item;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
