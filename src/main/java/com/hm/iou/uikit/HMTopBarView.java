/*
 * Builds the right text menu and a bottom divider at construction. The centred title and the left
 * text menu are created on first use and reused afterwards. Right-menu taps go through the stored
 * OnMenuClickListener, which can be set or replaced at any time. The left menu takes its click
 * listener directly.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：右侧文字菜单和底部分割线
 */
public class HMTopBarView extends FrameLayout {

    private TextView mTvRight;
    private View mDivider;
    private OnMenuClickListener mMenuClickListener;

    public HMTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvRight = new TextView(context);
        mTvRight.setPadding(30, 0, 30, 0);
        mTvRight.setGravity(Gravity.CENTER);
        // The listener field is read at click time, so setOnMenuClickListener works whenever it is
        // called.
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuClickListener != null) {
                    mMenuClickListener.onClickTextMenu();
                }
            }
        });
        addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#ededed"));
        // A height of 1 is in raw pixels, not dp.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    private TextView mTvTitle;
    private TextView mTvLeft;

    public void setTitle(String title) {
        // The title view is created only once; later calls just change its text.
        if (mTvTitle == null) {
            mTvTitle = new TextView(getContext());
            mTvTitle.setGravity(Gravity.CENTER);
            addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        mTvTitle.setText(title);
    }

    public TextView getTitleView() {
        if (mTvTitle == null) {
            // Creates an empty title first, so callers always get a view back.
            setTitle("");
        }
        return mTvTitle;
    }

    /**
     * 左侧文字菜单（如"返回"）
     */
    public void setTextMenu(String text, OnClickListener listener) {
        // The left view is reused on later calls, so the newest text and listener replace the
        // earlier ones.
        if (mTvLeft == null) {
            mTvLeft = new TextView(getContext());
            mTvLeft.setPadding(30, 0, 30, 0);
            mTvLeft.setGravity(Gravity.CENTER);
            addView(mTvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        }
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    public void setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public View getDividerView() {
        return mDivider;
    }

    /**
     * 左侧"返回"，点击时回调
     */
    public void setOnBackClickListener(final OnBackClickListener listener) {
        // Goes through setTextMenu, so it replaces any earlier left text and listener. The
        // listener must not be null, because it is called without a check.
        setTextMenu("返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * 状态栏高度（px），取不到时返回0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such dimension exists, which leads to the 0 fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public interface OnBackClickListener {

        void onBackClick();
    }

    public interface OnMenuClickListener {

        void onClickTextMenu();

        void onClickImageMenu();
    }
}
