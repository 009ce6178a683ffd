/*
 * Login response holding an int need_bindcompany and a UserInfo. Both are plain fields with no
 * checks, so need_bindcompany reads 0 and userinfo reads null when never set.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.UserInfo;

public class LoginResult {


    /**
     * need_bindcompany : 0
     * userinfo : {"e_mail":"","is_qualification":1,"is_real_name":1,"is_recommend":0,"marketing_num":"00","master_id":53,"masterpic_id":0,"rank_type":1,"real_name":"","status":1,"user_id":53}
     */

    private int need_bindcompany;
    private UserInfo userinfo;

    public int getNeed_bindcompany() {
        return need_bindcompany;
    }

    public void setNeed_bindcompany(int need_bindcompany) {
        this.need_bindcompany = need_bindcompany;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

}
