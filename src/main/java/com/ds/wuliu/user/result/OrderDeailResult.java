package com.ds.wuliu.user.result;

/**
 * 查询订单详情
 */
public class OrderDeailResult extends BaseResult {

}
