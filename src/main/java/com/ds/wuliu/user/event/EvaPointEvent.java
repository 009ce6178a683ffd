/*
 * Event carrying a single int star rating, fixed in the constructor with no setter.
 */
package com.ds.wuliu.user.event;

/**
 * 订单评价星级
 */

public class EvaPointEvent {

    public int getPoint() {
        return point;
    }

    public EvaPointEvent(int point) {
        this.point = point;
    }

    private int point;
}
