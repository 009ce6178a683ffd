/*
 * Wraps the user's info object; the field has no setter, so it is only filled reflectively.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.UserInfo;

/**
 * The user's info.
 */
public class InfoResult {

    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
