package com.hm.iou.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面内的加载中视图
 */
public class HMLoadingView extends ProgressBar {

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
}
