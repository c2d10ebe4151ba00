/*
 * Base presenter that keeps the page's Context and view for subclasses. getProvider exposes the
 * activity lifecycle only when the view is an RxAppCompatActivity. onDestroy is an empty hook.
 */
package com.hm.iou.base.mvp;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Presenter基类，持有Context和View
 */
public class BasePresenter<T extends HMBaseView> {

    protected Context mContext;

    protected T mView;

    public BasePresenter(Context context, T view) {
        mContext = context;
        mView = view;
    }

    /**
     * View为RxAppCompatActivity时，返回其生命周期，用于绑定请求
     */
    public LifecycleProvider<ActivityEvent> getProvider() {
        // Any other view, a fragment included, gets null, so callers must check before binding
        // requests to it.
        if (mView instanceof RxAppCompatActivity) {
            return (RxAppCompatActivity) mView;
        }
        return null;
    }

    public void onDestroy() {
    }
}
