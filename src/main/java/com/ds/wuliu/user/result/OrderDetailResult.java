/*
 * Holds one order, with its chosen driver, the drivers in its vie list and any complaint, as a
 * Serializable object. The fields have getters only, apart from cago_name, so they can be filled
 * only by reflection or deserialization. Serializing the outer object also writes the nested
 * OrderBean and its lists, so each element type must serialize as well or writing fails. Reading a
 * value means calling getOrder() and then an OrderBean getter.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.ComplainBean;
import com.ds.wuliu.user.dataBean.DriverBean;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its drivers, passed between the order screens as an extra.
 */
public class OrderDetailResult implements Serializable {

    /**
     * Null until filled, in which case every caller must check before reading order values.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Serializable so it can travel inside the outer object. Its Driver and Complain references
     * and its lists are written with it.
     */
    public static class OrderBean implements Serializable {

        private int order_id;
        private String order_num;
        private int state;
        /**
         * The add, send, receive and specific times are longs, so values above 2147483647, the int
         * limit, still fit without overflowing.
         */
        private long add_time;
        private int send_user_id;
        private String send_name;
        private String send_phone;
        private String send_province_name;
        private String send_city_name;
        private String send_area_name;
        private String send_address;
        private long send_time;
        private int recive_user_id;
        private String recive_name;
        private String recive_phone;
        private String recive_province_name;
        private String recive_city_name;
        private String recive_area_name;
        private String recive_address;
        private long recive_time;
        /**
         * Cago_name is the one field with a setter, so it can be changed after filling, and the
         * change goes along when the object is serialized.
         */
        private String cago_name;
        private double cago_length;
        private double cago_width;
        private double cago_high;
        private double cago_volume;
        private double cago_carry;
        private double carry;
        private double cago_num;
        /**
         * Pics is a single String, while pic_paths is a list. Both are kept side by side and
         * returned exactly as stored.
         */
        private String pics;
        private List<String> pic_paths;
        private String remark;
        private String cartype_name;
        private String carpool_model;
        private String car_length;
        /**
         * Money, markup_ratio and total_money are doubles, while support_amount, driver_amount and
         * poundage stay Strings with the text they were given.
         */
        private double money;
        private double markup_ratio;
        private double total_money;
        private String support_amount;
        private String driver_amount;
        private String poundage;
        private int is_specific;
        private int driver_id;
        /**
         * The is_ flags and user_eva are ints, so an unset one reads 0, the same as an explicit 0.
         */
        private long specific_time;
        private int is_refuse;
        private int is_complain;
        private int user_eva;
        private String order_apply_status;
        private DriverBean driver;
        private List<DriverBean> vieList;
        private ComplainBean complain;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public int getState() {
            return state;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getSend_user_id() {
            return send_user_id;
        }

        public String getSend_name() {
            return send_name;
        }

        public String getSend_phone() {
            return send_phone;
        }

        public String getSend_province_name() {
            return send_province_name;
        }

        public String getSend_city_name() {
            return send_city_name;
        }

        public String getSend_area_name() {
            return send_area_name;
        }

        public String getSend_address() {
            return send_address;
        }

        public long getSend_time() {
            return send_time;
        }

        public int getRecive_user_id() {
            return recive_user_id;
        }

        public String getRecive_name() {
            return recive_name;
        }

        public String getRecive_phone() {
            return recive_phone;
        }

        public String getRecive_province_name() {
            return recive_province_name;
        }

        public String getRecive_city_name() {
            return recive_city_name;
        }

        public String getRecive_area_name() {
            return recive_area_name;
        }

        public String getRecive_address() {
            return recive_address;
        }

        public long getRecive_time() {
            return recive_time;
        }

        public String getCago_name() {
            return cago_name;
        }

        public void setCago_name(String cago_name) {
            this.cago_name = cago_name;
        }

        public double getCago_length() {
            return cago_length;
        }

        public double getCago_width() {
            return cago_width;
        }

        public double getCago_high() {
            return cago_high;
        }

        public double getCago_volume() {
            return cago_volume;
        }

        public double getCago_carry() {
            return cago_carry;
        }

        public double getCarry() {
            return carry;
        }

        public double getCago_num() {
            return cago_num;
        }

        public String getPics() {
            return pics;
        }

        /**
         * Returns the stored list itself and not a copy, so a change by the caller shows in this
         * order, and null comes back if it was never filled.
         */
        public List<String> getPic_paths() {
            return pic_paths;
        }

        public String getRemark() {
            return remark;
        }

        public String getCartype_name() {
            return cartype_name;
        }

        public String getCarpool_model() {
            return carpool_model;
        }

        public String getCar_length() {
            return car_length;
        }

        public double getMoney() {
            return money;
        }

        public double getMarkup_ratio() {
            return markup_ratio;
        }

        public double getTotal_money() {
            return total_money;
        }

        public String getSupport_amount() {
            return support_amount;
        }

        public String getDriver_amount() {
            return driver_amount;
        }

        public String getPoundage() {
            return poundage;
        }

        public int getIs_specific() {
            return is_specific;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public long getSpecific_time() {
            return specific_time;
        }

        public int getIs_refuse() {
            return is_refuse;
        }

        public int getIs_complain() {
            return is_complain;
        }

        public int getUser_eva() {
            return user_eva;
        }

        public String getOrder_apply_status() {
            return order_apply_status;
        }

        public DriverBean getDriver() {
            return driver;
        }

        /**
         * Like getPic_paths, this returns the live list or null. Callers iterating it should check
         * for null first.
         */
        public List<DriverBean> getVieList() {
            return vieList;
        }

        public ComplainBean getComplain() {
            return complain;
        }
    }
}
