package com.ds.wuliu.user.wxapi;

/**
 * The third party user of a WeChat login; WXEntryActivity declares it but reads no member.
 */
public class ThirdUserInfo {
}
