/*
 * Lists the car lengths offered for selection, each as a value and a unit. The lengths come only
 * from reflective filling, since nothing here sets them.
 */
package com.ds.wuliu.user.result;

import java.util.List;

/**
 * The car lengths to choose from.
 */
public class CarLengthResult {

    private List<LengthBean> carLengthList;

    public List<LengthBean> getCarLengthList() {
        return carLengthList;
    }

    public static class LengthBean {

        private String value;
        private String unit;
        private boolean selected;

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Selected is the one field with a setter and starts out false, so the code choosing a
         * length can mark it without changing value or unit.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
