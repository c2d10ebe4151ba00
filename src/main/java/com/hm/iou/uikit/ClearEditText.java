/*
 * Passes context and attributes to AppCompatEditText and adds no behaviour of its own.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 带清除功能的输入框
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
