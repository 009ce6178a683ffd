/*
 * Response to an order request, wrapping one OrderListBean. The sample shows the order's sizes,
 * prices and places echoed back together with values MakeOrderParams does not carry, such as
 * order_no, order_status, board_pay and cash_pledge.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.OrderListBean;

public class MakeOrderResult {

    /**
     * order : {"bail_amount":0,"board_pay":70,"cago_carry":6,"cago_high":5,"cago_length":3,"cago_name":"wwe","cago_num":2,"cago_volume":6,"cago_width":2,"car_length":0,"carpool_model":0,"carry":2,"cartype_name":"半挂车","cash_pledge":500,"cpc_set_ids":"1;2","driver_id":4,"is_board":1,"is_specific":0,"markup_ratio":100,"money":50,"order_id":21,"order_no":"3715511759454","order_status":11,"recive_area_name":"皇姑区","recive_city_name":"沈阳市","recive_p":123.495535402011,"recive_province_name":"辽宁省","remark":"","send_area_name":"皇姑区","send_city_name":"沈阳市","send_p":123.463748610164,"send_province_name":"辽宁省"}
     */

    private OrderListBean order;

    public OrderListBean getOrder() {
        return order;
    }

    public void setOrder(OrderListBean order) {
        this.order = order;
    }

}
