/*
 * Stacks a progress spinner, a message and a retry button vertically, and switches between
 * loading, failed and empty states by toggling their visibility. showMessage is the shared step:
 * it shows or hides the message and the button together. The empty states first call showMessage
 * with null to hide the button and clear its listener, then show the message alone. The fail and
 * empty states also set the whole view's click listener and content description from their
 * arguments.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面内的加载中视图：加载中转圈，失败时显示提示文字和重试按钮
 */
public class HMLoadingView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTvMsg;
    private final Button mBtnRetry;

    public HMLoadingView(Context context) {
        this(context, null);
    }

    public HMLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(context);
        mTvMsg = new TextView(context);
        mBtnRetry = new Button(context);
        mBtnRetry.setText("重试");
        addView(mProgressBar);
        addView(mTvMsg);
        addView(mBtnRetry);
        // Starts with the message and button hidden; the spinner keeps its default visibility.
        showMessage(null, null);
    }

    public void startLoadingAnim() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void stopLoadingAnim() {
        mProgressBar.setVisibility(GONE);
    }

    public void showDataLoading() {
        startLoadingAnim();
        showMessage(null, null);
    }

    /**
     * 失败提示：有文字时显示文字和重试按钮，为null时都隐藏
     */
    private void showMessage(String msg, OnClickListener retryListener) {
        mTvMsg.setText(msg);
        // Visibility depends only on null. An empty string still shows an empty message and the
        // retry button.
        mTvMsg.setVisibility(msg == null ? GONE : VISIBLE);
        mBtnRetry.setOnClickListener(retryListener);
        mBtnRetry.setVisibility(msg == null ? GONE : VISIBLE);
    }

    /**
     * 加载失败：停止动画，显示提示文字，点击重试
     */
    public void showDataFail(String msg, OnClickListener retryListener) {
        stopLoadingAnim();
        setVisibility(VISIBLE);
        setContentDescription(msg);
        // The whole view and the retry button share the same listener, so a tap anywhere on the
        // view retries.
        setOnClickListener(retryListener);
        showMessage(msg, retryListener);
    }

    /**
     * 无数据：停止动画，显示提示
     */
    public void showDataEmpty(String msg, int textColor, String btnText, int imageResId, OnClickListener listener) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(listener);
        // Clears the button and its listener first. The next two lines bring back only the
        // message.
        showMessage(null, null);
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(msg == null ? GONE : VISIBLE);
    }

    public void showDataEmpty(String msg) {
        stopLoadingAnim();
        setContentDescription(msg);
        // Clearing the view's listener also drops any retry handler left over from an earlier
        // failure.
        setOnClickListener(null);
        showMessage(null, null);
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(msg == null ? GONE : VISIBLE);
    }

    /**
     * 无数据：停止动画，显示提示，点击执行按钮动作
     */
    public void showDataEmpty(String msg, int imgRes, String btnText, OnClickListener btnListener) {
        stopLoadingAnim();
        setContentDescription(msg);
        setOnClickListener(btnListener);
        showMessage(null, null);
        mTvMsg.setText(msg);
        mTvMsg.setVisibility(msg == null ? GONE : VISIBLE);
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
        // Delegates to the four-argument showDataEmpty, so btnListener becomes the click handler
        // for the whole view.
        showDataEmpty(msg, imgRes, btnText, btnListener);
    }
}
