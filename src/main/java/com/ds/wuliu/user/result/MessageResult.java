/*
 * Holds one page of messages plus an int havemorder, filled by reflection. Both getters return the
 * stored values unchanged.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.MessageBean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageResult {

    private List<MessageBean> messageList;
    private int havemorder;

    public List<MessageBean> getMessageList() {
        return messageList;
    }

    public int getHavemorder() {
        return havemorder;
    }
}
