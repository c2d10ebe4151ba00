/*
 * Declares PickerItem, which pairs a wheel label with the value it stands for.
 */
package com.hm.iou.uikit.datepicker;

/**
 * 滚轮选择器的数据
 */
public interface PickerData {

    /**
     * 滚轮上的一项：显示的文字和对应的值
     */
    interface PickerItem {

        Object getValue();

        String getLabel();
    }
}
