package com.ds.wuliu.user.result;

/**
 * Sizes and weights of the car filter; only the nested type is used.
 */
public class SizeAndWeightResult {

    /**
     * Has no fields, so Gson ignores every key when parsing into it.
     */
    public static class SizeWeightBean {
    }
}
