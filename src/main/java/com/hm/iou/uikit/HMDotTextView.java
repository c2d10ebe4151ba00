/*
 * A text view used as an unread-count badge. showOverflow replaces whatever count is shown with
 * the capped label.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 红点数字（未读数）
 */
public class HMDotTextView extends AppCompatTextView {

    public HMDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 数量超过99时显示
     */
    public void showOverflow() {
        setText("99+");
    }
}
