package com.hm.iou.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面内的加载中视图
 */
public class HMLoadingView extends ProgressBar {

    public HMLoadingView(Context context) {
        this(context, null);
    }

    public HMLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoadingAnim() {
        setIndeterminate(true);
    }

    public void stopLoadingAnim() {
        setIndeterminate(false);
    }

    public void showDataLoading() {
        startLoadingAnim();
    }

    /**
     * 加载失败：停止动画，点击重试
     */
    public void showDataFail(String msg, OnClickListener retryListener) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(retryListener);
    }

    /**
     * 无数据：停止动画，显示提示
     */
    public void showDataEmpty(String msg, int textColor, String btnText, int imageResId, OnClickListener listener) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(listener);
    }

    public void showDataEmpty(String msg) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(null);
    }

    /**
     * 无数据：停止动画，显示提示，点击执行按钮动作
     */
    public void showDataEmpty(String msg, int imgRes, String btnText, OnClickListener btnListener) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(btnListener);
    }

    /**
     * 加载失败（默认提示）：停止动画，点击重试
     */
    public void showDataFail(OnClickListener retryListener) {
        showDataFail("加载失败，点击重试", retryListener);
    }

    /**
     * 无数据：停止动画，显示提示，点击执行按钮动作
     */
    public void showDataEmptyWithButton(String msg, int imgRes, String btnText, OnClickListener btnListener) {
        showDataEmpty(msg, imgRes, btnText, btnListener);
    }
}
