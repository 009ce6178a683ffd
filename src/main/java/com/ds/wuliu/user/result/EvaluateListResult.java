/*
 * Response shape for evaluations: a count, an integer havemorder, the float average eva_point,
 * EvaluateBean entries and an untyped tag list. It mirrors CommentListResult, except that its
 * rating getter returns a float and its tags have no fixed element type.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.EvaluateBean;

import java.math.BigDecimal;
import java.util.List;

public class EvaluateListResult {


    /**
     * count : 0
     * evaluationList : [{"connected":1,"content":"线","currentPage":0,"driver_id":4,"eva_point":4,"evaluation_id":10,"evaluation_time":"2017-11-25T15:04:03","headpic_id":0,"is_show":0,"order_id":14,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"I尼古拉骑","currentPage":0,"driver_id":4,"eva_point":1,"evaluation_id":11,"evaluation_time":"2017-11-26T13:50:40","headpic_id":0,"is_show":0,"order_id":1,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"日日蛮好的","currentPage":0,"driver_id":12,"eva_point":5,"evaluation_id":12,"evaluation_time":"2017-11-26T16:51:59","headpic_id":0,"is_show":0,"order_id":8,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"关怀过而过","currentPage":0,"driver_id":12,"eva_point":1,"evaluation_id":13,"evaluation_time":"2017-11-26T18:22:05","headpic_id":0,"is_show":0,"order_id":9,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"而过","currentPage":0,"driver_id":12,"eva_point":1,"evaluation_id":15,"evaluation_time":"2017-11-27T12:19:42","headpic_id":0,"is_show":0,"order_id":7,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"擦","currentPage":0,"driver_id":4,"eva_point":1,"evaluation_id":16,"evaluation_time":"2017-11-27T16:22:42","headpic_id":0,"is_show":0,"order_id":16,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"}]
     * havemorder : 0
     * taglist : []
     */

    private int count;
    /**
     * Integer as received; 0 in the sample and when never set.
     */
    private int havemorder;
    private float eva_point;
    private List<EvaluateBean> evaluationList;
    /**
     * Declared as List<?>, so callers get elements of unknown type and must check or cast them
     * before use.
     */
    private List<?> taglist;

    /**
     * Rounds half-up to one decimal through an exact BigDecimal of the float, then converts back
     * to float. 4.25f gives 4.3, while 3.35f, stored just under 3.35, gives 3.3. The result is the
     * nearest float to the rounded value, not an exact decimal.
     */
    public float getEva_point() {
        return new BigDecimal(eva_point).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void setEva_point(float eva_point) {
        this.eva_point = eva_point;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHavemorder() {
        return havemorder;
    }

    public void setHavemorder(int havemorder) {
        this.havemorder = havemorder;
    }

    public List<EvaluateBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluateBean> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public List<?> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<?> taglist) {
        this.taglist = taglist;
    }

}
