/*
 * Base for the face-check presenters: each one is on the EventBus from construction until
 * onDestroy, and it closes its page on the shared close event.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFaceCheckPresenter<T extends HMBaseView> extends BasePresenter<T> {

    public BaseFaceCheckPresenter(Context context, T view) {
        super(context, view);

        // Registration happens in the base constructor, which also picks up @Subscribe methods
        // declared in subclasses.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusClosePage(NameValuePair pair) {
        // The key must match exactly; any other key is ignored.
        if ("CloseFaceCheckAllPage".equals(pair.key)) {
            mView.closeCurrPage();
        }
    }

}
