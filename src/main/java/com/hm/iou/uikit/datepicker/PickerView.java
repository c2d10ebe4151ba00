/*
 * Wraps a DatePickerView wheel so it shows the labels of PickerItem objects and reports selections
 * as item positions and values. setPickerList copies the items and builds the label list in the
 * same order. Because the orders match, a label's index finds its item.
 */
package com.hm.iou.uikit.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.hm.iou.uikit.datepicker.PickerData.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示 PickerItem 列表的滚轮，不循环滚动
 */
public class PickerView extends DatePickerView {

    public interface OnPickerItemSelectedListener {

        void onItemSelected(int pos, Object item);
    }

    private List<PickerItem> pickerList = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsLoop(false);
    }

    public void setPickerList(List<PickerItem> list) {
        pickerList = new ArrayList<>(list);
        labels = new ArrayList<>();
        for (PickerItem item : pickerList) {
            labels.add(item.getLabel());
        }
        // Passes a separate copy of the labels, so the wheel's list is not the one used for
        // lookups.
        setData(new ArrayList<>(labels));
    }

    public List<PickerItem> getDataList() {
        return pickerList;
    }

    public void setSelectedIndex(int index) {
        setSelected(index);
    }

    /**
     * 滚动停止后回调选中项的位置和值
     */
    public void setOnPickerItemSelectedListener(final OnPickerItemSelectedListener listener) {
        setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The lookup is by text, so with duplicate labels the first matching position is
                // reported.
                int pos = labels.indexOf(text);
                listener.onItemSelected(pos, pickerList.get(pos).getValue());
            }
        });
    }
}
