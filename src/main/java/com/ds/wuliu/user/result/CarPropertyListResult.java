/*
 * Response shape for car properties. Each CarpropertyListBean is one property with an id, name,
 * unit and a list of SetListBean values. Both levels also carry a selection flag that starts
 * false, so a selection screen can toggle it in place on the received objects.
 */
package com.ds.wuliu.user.result;

import java.util.List;

public class CarPropertyListResult {


    /**
     * Null until set; the class never creates an empty list itself.
     */
    private List<CarpropertyListBean> carpropertyList;

    public List<CarpropertyListBean> getCarpropertyList() {
        return carpropertyList;
    }

    public void setCarpropertyList(List<CarpropertyListBean> carpropertyList) {
        this.carpropertyList = carpropertyList;
    }

    public static class CarpropertyListBean {


        /**
         * carproperty_id : 3
         * name : 车厢材质
         * unit :
         * setList : [{"carproperty_id":3,"carproperty_set_id":1,"value":"铁"}]
         * isSelect:该特性是否被选中
         */
        private boolean isSelect=false;
        private int carproperty_id;
        private String name;
        private String unit;
        private List<SetListBean> setList;

        /**
         * The accessor names isSelect and setSelect make the JavaBean property "select", not
         * "isSelect".
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getCarproperty_id() {
            return carproperty_id;
        }

        public void setCarproperty_id(int carproperty_id) {
            this.carproperty_id = carproperty_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<SetListBean> getSetList() {
            return setList;
        }

        public void setSetList(List<SetListBean> setList) {
            this.setList = setList;
        }

        /**
         * One allowed value of a property. In the sample its carproperty_id matches the parent's
         * (3), and carproperty_set_id picks the value within that property.
         */
        public static class SetListBean {
            /**
             * carproperty_id : 3
             * carproperty_set_id : 1
             * value : 铁
             */
            private boolean isSelected = false;
            private int carproperty_id;
            private int carproperty_set_id;
            private String value;

            /**
             * Kept apart from the parent's isSelect, so a value can be selected while its
             * property's flag stays false; nothing here keeps the two in step.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getCarproperty_id() {
                return carproperty_id;
            }

            public void setCarproperty_id(int carproperty_id) {
                this.carproperty_id = carproperty_id;
            }

            public int getCarproperty_set_id() {
                return carproperty_set_id;
            }

            public void setCarproperty_set_id(int carproperty_set_id) {
                this.carproperty_set_id = carproperty_set_id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
