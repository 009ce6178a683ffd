package com.ds.wuliu.user.dataBean;

/**
 * The complaint of an order in OrderDetailBean; none of its members is read.
 */
public class OrderDetail_Complain {
}
