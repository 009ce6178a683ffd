/*
 * Response shape for a list of evaluations: a count, an integer havemorder, an average eva_point,
 * EvaluateBean entries and tag entries. The average is stored as the float that was set and is
 * rounded only when read. A nested TaglistBean describes a tag with its count, type and user.
 */
package com.ds.wuliu.user.result;

import com.ds.wuliu.user.dataBean.CommentBean;
import com.ds.wuliu.user.dataBean.EvaluateBean;

import java.math.BigDecimal;
import java.util.List;

public class CommentListResult {


    /**
     * count : 0
     * evaluationList : [{"connected":1,"content":"线","currentPage":0,"driver_id":4,"eva_point":4,"evaluation_id":10,"evaluation_time":"2017-11-25T15:04:03","headpic_id":0,"is_show":0,"order_id":14,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"I尼古拉骑","currentPage":0,"driver_id":4,"eva_point":1,"evaluation_id":11,"evaluation_time":"2017-11-26T13:50:40","headpic_id":0,"is_show":0,"order_id":1,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"日日蛮好的","currentPage":0,"driver_id":12,"eva_point":5,"evaluation_id":12,"evaluation_time":"2017-11-26T16:51:59","headpic_id":0,"is_show":0,"order_id":8,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"关怀过而过","currentPage":0,"driver_id":12,"eva_point":1,"evaluation_id":13,"evaluation_time":"2017-11-26T18:22:05","headpic_id":0,"is_show":0,"order_id":9,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"而过","currentPage":0,"driver_id":12,"eva_point":1,"evaluation_id":15,"evaluation_time":"2017-11-27T12:19:42","headpic_id":0,"is_show":0,"order_id":7,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"},{"connected":1,"content":"擦","currentPage":0,"driver_id":4,"eva_point":1,"evaluation_id":16,"evaluation_time":"2017-11-27T16:22:42","headpic_id":0,"is_show":0,"order_id":16,"pageSize":0,"start_row":0,"user_id":48,"user_name":"司机"}]
     * havemorder : 0
     * taglist : []
     */

    private int count;
    /**
     * Integer as received; it is 0 in the sample and when never set.
     */
    private int havemorder;
    /**
     * Raw value as set; getEva_point rounds a copy and never changes this field.
     */
    private float eva_point;
    private List<EvaluateBean> evaluationList;
    /**
     * Elements are CommentBean.TaglistBean, a different type from the TaglistBean nested in this
     * class, so entries read here are of that other class.
     */
    private List<CommentBean.TaglistBean> taglist;

    /**
     * Widens the float to an exact BigDecimal, rounds half-up to one decimal and returns a double.
     * 4.25f is exact and gives 4.3, but 3.35f is stored as 3.3499999... and gives 3.3. So a half
     * that a float cannot hold exactly may round down.
     */
    public double getEva_point() {
        return new BigDecimal(eva_point).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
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

    public List<CommentBean.TaglistBean> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<CommentBean.TaglistBean> taglist) {
        this.taglist = taglist;
    }

    /**
     * Standalone tag entry whose setters store values unchecked; unset ints read as 0 and an unset
     * tag reads as null.
     */
    public static class TaglistBean {
        /**
         * count_id : 1
         * tag : 长相一般
         * tag_count : 1
         * type : 2
         * user_id : 11
         */

        private int count_id;
        private String tag;
        private int tag_count;
        private int type;
        private int user_id;

        public int getCount_id() {
            return count_id;
        }

        public void setCount_id(int count_id) {
            this.count_id = count_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getTag_count() {
            return tag_count;
        }

        public void setTag_count(int tag_count) {
            this.tag_count = tag_count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
