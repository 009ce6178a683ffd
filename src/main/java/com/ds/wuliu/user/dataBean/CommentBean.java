package com.ds.wuliu.user.dataBean;

/**
 * Holds the tag counts of a driver's evaluations.
 */
public class CommentBean {

    public static class TaglistBean {

        private String tag;
        /**
         * Defaults to 0 when the reply omits it.
         */
        private int tag_count;

        public String getTag() {
            return tag;
        }

        public int getTag_count() {
            return tag_count;
        }
    }
}
