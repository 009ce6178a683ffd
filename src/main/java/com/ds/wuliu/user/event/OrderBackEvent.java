package com.ds.wuliu.user.event;

/**
 * Posted after an order has been placed or edited.
 */
public class OrderBackEvent {

    private int type;

    /**
     * type is fixed at construction, since there is no setter.
     */
    public OrderBackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
