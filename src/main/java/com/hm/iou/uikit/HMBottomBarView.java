package com.hm.iou.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面底部的操作栏：居中一个标题按钮，文字取自 android:text
 */
public class HMBottomBarView extends FrameLayout {

    private final TextView mTvTitle;

    public HMBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTvTitle = new TextView(context);
        mTvTitle.setText(ta.getText(0));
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
        mTvTitle.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * 左侧的返回文字按钮，如"删除"
     */
    public void setBackText(String text, OnClickListener listener) {
        TextView tvBack = new TextView(getContext());
        tvBack.setText(text);
        tvBack.setGravity(Gravity.CENTER);
        tvBack.setPadding(40, 0, 40, 0);
        tvBack.setOnClickListener(listener);
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }
}
