/*
 * Keeps a checked flag that taps toggle, and shows it only through the background colour. Every
 * actual change notifies the listener.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形勾选框：点击切换选中状态，选中与未选中用不同颜色表示
 */
public class SmoothCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap goes through setChecked, so it also fires the listener.
        setOnClickListener(v -> setChecked(!mChecked));
        // Paints the unchecked colour at the start, since mChecked begins false.
        updateColor();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * animate只影响动画，这里没有动画
     */
    public void setChecked(boolean checked, boolean animate) {
        // Setting the current value again returns here, so the listener never receives a repeated
        // state.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        updateColor();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private void updateColor() {
        setBackgroundColor(mChecked ? Color.parseColor("#FF2B7BD0") : Color.parseColor("#FFDDDDDD"));
    }
}
