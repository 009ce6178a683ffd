/*
 * Converts dp to whole pixels by the display density; adding 0.5 before truncating rounds to
 * nearest, so 15dp at density 1.5 gives 23.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
