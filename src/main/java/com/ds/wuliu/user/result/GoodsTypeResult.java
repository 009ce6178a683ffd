/*
 * Response wrapper for cagotypeList: GoodsTypeVo entries that, in the sample, pair cago_type_id
 * with cago_type_name. The list is null until set and is returned as held.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.GoodsTypeVo;

import java.util.List;

public class GoodsTypeResult {

    /**
     * cagotypeList : [{"cago_type_id":1,"cago_type_name":"服装"},{"cago_type_id":2,"cago_type_name":"文件"},{"cago_type_id":3,"cago_type_name":"电子产品"},{"cago_type_id":4,"cago_type_name":"重货"},{"cago_type_id":5,"cago_type_name":"其他"}]
     */
    private List<GoodsTypeVo> cagotypeList;

    public List<GoodsTypeVo> getCagotypeList() {
        return cagotypeList;
    }

    public void setCagotypeList(List<GoodsTypeVo> cagotypeList) {
        this.cagotypeList = cagotypeList;
    }
}
