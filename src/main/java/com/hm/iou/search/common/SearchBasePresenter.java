/*
 * A base presenter that is registered on the default EventBus from construction until onDestroy.
 * When an event with key IOUSearch_includeSuccess arrives, it closes the view's page. onDestroy
 * must run, or the bus keeps the presenter registered.
 */
package com.hm.iou.search.common;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SearchBasePresenter<T extends HMBaseView> extends BasePresenter<T> {

    public SearchBasePresenter(Context context, T view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, where closeCurrPage can touch the UI. Pairs with
     * any other key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenLoginSuccess(NameValuePair nameValuePair) {
        if ("IOUSearch_includeSuccess".equals(nameValuePair.key)) {
            mView.closeCurrPage();
        }
    }
}
