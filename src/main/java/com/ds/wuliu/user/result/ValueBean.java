package com.ds.wuliu.user.result;

/**
 * A recharge amount to choose from; selected is local state only.
 */
public class ValueBean {

    /**
     * value stays text, so an amount like "50" is shown as given, without formatting.
     */
    private String value;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
