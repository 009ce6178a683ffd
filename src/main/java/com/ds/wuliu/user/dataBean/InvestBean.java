/*
 * Invest row with a setter for every field, so rows can be built in code; progress is an int while
 * percent is a string, and this class does not keep the two consistent.
 */
package com.ds.wuliu.user.dataBean;

/**
 * One row of the invest list of the banking page.
 */
public class InvestBean {

    private String invest_title;
    private int progress;
    private String percent;

    public String getInvest_title() {
        return invest_title;
    }

    public void setInvest_title(String invest_title) {
        this.invest_title = invest_title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
