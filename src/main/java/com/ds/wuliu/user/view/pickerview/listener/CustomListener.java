/*
 * Callback that receives the root view of a user-defined picker layout.
 */
package com.ds.wuliu.user.view.pickerview.listener;

import android.view.View;

/**
 * 供用户自定义PickerView布局的回调接口
 */

public interface CustomListener {
    void customLayout(View v);
}
