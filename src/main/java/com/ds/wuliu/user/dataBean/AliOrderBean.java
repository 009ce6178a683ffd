package com.ds.wuliu.user.dataBean;

/**
 * Reply of pay/gotoPay: data.orderStr is the order string handed to the Alipay SDK.
 */
public class AliOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Handed to the Alipay SDK unchanged. It is null if the reply lacks it.
         */
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
