/*
 * Lists the car types offered for selection, each with an int id and a name. They are filled only
 * by reflection, since there are no setters for them.
 */
package com.ds.wuliu.user.result;

import java.util.List;

/**
 * The car types to choose from.
 */
public class CarTypeResult {

    private List<CartypeListBean> cartypeList;

    public List<CartypeListBean> getCartypeList() {
        return cartypeList;
    }

    public static class CartypeListBean {

        private int cartype_id;
        private String name;
        private boolean selected;

        public int getCartype_id() {
            return cartype_id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only the selection can be changed after filling. An unset cartype_id reads 0, just like
         * an explicit 0.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
