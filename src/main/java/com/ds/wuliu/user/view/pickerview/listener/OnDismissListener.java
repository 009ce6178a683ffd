/*
 * Callback invoked when a picker view is dismissed, receiving an untyped object.
 */
package com.ds.wuliu.user.view.pickerview.listener;

/**
 * PickerView消失的事件
 */

public interface OnDismissListener {
    void onDismiss(Object o);
}
