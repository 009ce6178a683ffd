/*
 * Adapter contract for wheel pickers: item count, item by index, and index lookup.
 */
package com.ds.wuliu.user.view.pickerview.adapter;

/**
 * 供滚轮选择器使用的适配器接口
 */
public interface WheelAdapter<T> {
    int getItemsCount();
    T getItem(int index);
    int indexOf(T o);
}
