package com.ds.wuliu.user.dataBean;

/**
 * A tag that can be ticked in the complaint and evaluation dialogs.
 */
public class ChooseString {

    private String name;
    private boolean check;

    /**
     * check is only the starting state. setCheck changes it later.
     */
    public ChooseString(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
