/*
 * Hosts a full-size, centred title TextView whose text and colour come from the layout attributes,
 * plus optional side buttons added on demand. Click and long-click callbacks attach to the title
 * only. The setters change the title directly at any time after construction.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面底部的操作栏：居中一个标题按钮，文字及颜色取自 android:text、android:textColor
 */
public class HMBottomBarView extends FrameLayout {

    private final TextView mTvTitle;

    public HMBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //属性数组按id升序：textColor 在 text 之前
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        mTvTitle = new TextView(context);
        // Index 1 is text and index 0 is textColor, matching the attribute array order. A missing
        // text gives null, which leaves the title empty.
        mTvTitle.setText(ta.getText(1));
        // The colour is applied only when the attribute is present; otherwise the TextView keeps
        // its default colour.
        if (ta.hasValue(0)) {
            mTvTitle.setTextColor(ta.getColorStateList(0));
        }
        // All values are read before recycling, because the array must not be used afterwards.
        ta.recycle();
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTitleClickListener(final OnTitleClickListener listener) {
        mTvTitle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick();
            }
        });
    }

    public void setOnTitleLongClickListener(final OnTitleLongClickListener listener) {
        // With no listener, the long click is reported as not consumed (false).
        mTvTitle.setOnLongClickListener(v -> listener != null && listener.onTitleLongClick());
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        mTvTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleBackgournd(int resId) {
        mTvTitle.setBackgroundResource(resId);
    }

    public void setTitleTextColor(int colorResId) {
        // Takes a colour resource id, not a colour value, and resolves it through the view's
        // resources.
        mTvTitle.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * 左侧的返回文字按钮，如"删除"
     */
    public void setBackText(String text, OnClickListener listener) {
        // Each call adds a new view instead of updating an earlier one.
        TextView tvBack = new TextView(getContext());
        tvBack.setText(text);
        tvBack.setGravity(Gravity.CENTER);
        tvBack.setPadding(40, 0, 40, 0);
        tvBack.setOnClickListener(listener);
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    /**
     * 右侧的文字按钮，如"联系TA"
     */
    public void setRightText(String text, OnClickListener listener) {
        TextView tvRight = new TextView(getContext());
        tvRight.setText(text);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(40, 0, 40, 0);
        tvRight.setOnClickListener(listener);
        // Added after the full-width title, so it draws above the title and receives touches on
        // its area first.
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    public interface OnTitleLongClickListener {
        boolean onTitleLongClick();
    }
}
