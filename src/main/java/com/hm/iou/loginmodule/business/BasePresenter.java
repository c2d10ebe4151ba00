/*
 * Thin generic subclass of the shared base presenter that gives login presenters one common base;
 * it adds nothing.
 */
package com.hm.iou.loginmodule.business;

import android.content.Context;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 登录模块Presenter基类
 */
public class BasePresenter<T extends HMBaseView> extends com.hm.iou.base.mvp.BasePresenter<T> {

    public BasePresenter(Context context, T view) {
        super(context, view);
    }
}
