package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.ShipTypeBean;

import java.util.List;

/**
 * The shipping modes to choose from.
 */
public class ShipTypeResult {

    /**
     * Null when the reply has no configList.
     */
    private List<ShipTypeBean> configList;

    public List<ShipTypeBean> getConfigList() {
        return configList;
    }
}
