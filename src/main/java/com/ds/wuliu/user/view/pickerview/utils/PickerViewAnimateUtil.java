/*
 * Maps a picker's gravity to its slide-in or slide-out animation resource, and only bottom gravity
 * has one.
 */
package com.ds.wuliu.user.view.pickerview.utils;

import android.view.Gravity;

import com.ds.wuliu.user.R;

/**
 * PickerView的动画Utils
 */

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * For example, Gravity.BOTTOM with isInAnimation true gives the slide-in resource, while
     * Gravity.TOP gives INVALID (-1) whatever the flag, so a caller gets -1 rather than a resource
     * id.
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;

            default:
                return INVALID;
        }
    }
}
