/*
 * Ends the service on the server and, on success, logs out through
 * CloseAccountPresenter.exitToLoginPage, the same path used when closing the account.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 终止服务，成功后退出到登录页
 */
public class TerminateServicePresenter extends BasePresenter<HMBaseView> {

    public TerminateServicePresenter(Context context, HMBaseView view) {
        super(context, view);
    }

    public void terminateService() {
        UserInfoApi.terminateService().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // The shared exit resets the cache, the session values and the open pages
                        // in the same way for both flows.
                        CloseAccountPresenter.exitToLoginPage(mContext);
                    }
                });
    }
}
