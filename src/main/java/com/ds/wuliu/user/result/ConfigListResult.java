/*
 * Response wrapper holding a list of ConfigBean items; the getter returns the list object it
 * holds, or null if it was never set.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.ConfigBean;

import java.util.List;

public class ConfigListResult {


    private List<ConfigBean> configList;

    public List<ConfigBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigBean> configList) {
        this.configList = configList;
    }
}
