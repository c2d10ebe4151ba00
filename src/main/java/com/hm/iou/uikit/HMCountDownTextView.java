/*
 * For 60 seconds, replaces the text with a per-second countdown while the view is disabled. When
 * time runs out, it restores the text captured at the start. The running timer is kept in a field
 * so that detaching the view can cancel it.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取验证码的倒计时文本：倒计时期间不可点击，结束后恢复原文字
 */
public class HMCountDownTextView extends AppCompatTextView {

    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public HMCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始60秒倒计时
     */
    public void startCountDown() {
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,990 ms remaining shows as 59s.
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                setText(mNormalText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            // After cancelling, onFinish does not run, so the timer no longer restores the text or
            // re-enables the view.
            mTimer.cancel();
        }
    }
}
