/*
 * Callback that reports the index a wheel picker's selection changed to.
 */
package com.ds.wuliu.user.view.pickerview.listener;

/**
 * 选项改变时的监听器
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
