/*
 * Option entities implement this to supply the text a picker displays.
 */
package com.ds.wuliu.user.view.pickerview.model;

/**
 * 滚轮选项的实体类需要实现此接口,重写getPickerViewText方法，
 * 自定义的Adapter需要从返回值中获取供PickerView显示的数据
 */

public interface IPickerViewData {
    String getPickerViewText();
}
