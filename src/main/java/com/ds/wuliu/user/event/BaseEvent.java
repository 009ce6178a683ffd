/*
 * Event object that carries only an int type, set in its constructor.
 */
package com.ds.wuliu.user.event;

/**
 * 基础的event
 */

public class BaseEvent {

    private int type;

    public BaseEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
