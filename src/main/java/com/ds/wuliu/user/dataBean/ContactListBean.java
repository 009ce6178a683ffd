/*
 * Serializable contact record. The no-argument constructor leaves every field at its default; the
 * two-argument one fills only name and phone, so contact_id and user_id stay 0 until setContact_id
 * is called.
 */
package com.ds.wuliu.user.dataBean;

import java.io.Serializable;

/**
 * A contact of the user, or the receiver typed in when placing an order.
 */
public class ContactListBean implements Serializable {

    private int contact_id;
    private int user_id;
    private String name;
    private String phone;
    private int address_count;
    /**
     * Selection flag with a setter, changed in place on this object; no other field depends on it.
     */
    private boolean select;

    public ContactListBean() {
    }

    public ContactListBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public int getContact_id() {
        return contact_id;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getAddress_count() {
        return address_count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
