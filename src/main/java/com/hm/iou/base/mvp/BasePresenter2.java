package com.hm.iou.base.mvp;

import android.content.Context;

/**
 * Fragment页面的Presenter基类，持有Context和View
 */
public class BasePresenter2<T extends HMBaseView> extends BasePresenter<T> {

    public BasePresenter2(Context context, T view) {
        super(context, view);
    }
}
