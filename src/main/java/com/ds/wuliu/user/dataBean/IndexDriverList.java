package com.ds.wuliu.user.dataBean;

/**
 * The drivers of the lobby page; it is parsed but none of its members is read.
 */
public class IndexDriverList {
}
