/*
 * Event that hands an address choice to the order form, bundling a PlaceBean, a ContactListBean
 * and an int type, all set in the constructor. There are no setters, so a receiver can read what
 * the event carries but cannot change it.
 */
package com.ds.wuliu.user.event;

import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;

/**
 * 下单界面获取地址的内容
 */

public class MakeOrderGetAddressEvent {

    private int type;
    private String str;
    private PlaceBean placeBean;
    private ContactListBean contactLB;

    public MakeOrderGetAddressEvent(PlaceBean placeBean, ContactListBean contactListBean, int type){
        this.placeBean = placeBean;
        this.contactLB = contactListBean;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getStr() {
        return str;
    }

    public ContactListBean getContactLB() {
        return contactLB;
    }

    public PlaceBean getPlaceBean() {
        return placeBean;
    }
}
