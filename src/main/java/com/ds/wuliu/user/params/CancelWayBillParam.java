/*
 * Four write-only strings. status is text as well, so the caller passes whatever value selects
 * cancelling or answering; this class checks none of them.
 */
package com.ds.wuliu.user.params;

/**
 * Cancels an order, or answers the other side's cancel request.
 */
public class CancelWayBillParam extends BaseParam {

    private String user_id;
    private String driver_id;
    private String order_id;
    private String status;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
