/*
 * Presenter base for fragment pages. It adds empty onCreate, onStart, onStop and init hooks for
 * subclasses to override. getLifecycleProvider returns the view itself when it implements
 * LifecycleProvider, and null otherwise.
 */
package com.hm.iou.base.mvp;

import android.content.Context;

/**
 * Fragment页面的Presenter基类，持有Context和View
 */
public class BasePresenter2<T extends HMBaseView> extends BasePresenter<T> {

    public BasePresenter2(Context context, T view) {
        super(context, view);
    }

    /**
     * 页面创建、开始、停止时调用，子类按需重写
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * 页面创建后调用，子类按需重写
     */
    public void init() {
    }

    /**
     * View为Fragment且提供生命周期时返回它，用于绑定请求
     */
    @SuppressWarnings("unchecked")
    public com.trello.rxlifecycle2.LifecycleProvider<com.trello.rxlifecycle2.android.FragmentEvent> getLifecycleProvider() {
        // Generics are erased, so only the raw interface is checked here and the FragmentEvent
        // type argument is assumed.
        if (mView instanceof com.trello.rxlifecycle2.LifecycleProvider) {
            return (com.trello.rxlifecycle2.LifecycleProvider<com.trello.rxlifecycle2.android.FragmentEvent>) mView;
        }
        return null;
    }
}
