/*
 * Loads the selectable reasons for refusing the agreement and submits the chosen one. The list
 * request uses the page's own loading state, which is cleared on success or error. A successful
 * submit hands control back to the view through toTerminateService.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.business.TellNoAgreeReasonContract;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 获取并提交不同意协议的原因
 */
public class TellNoAgreeReasonPresenter extends BasePresenter<TellNoAgreeReasonContract.View> {

    public TellNoAgreeReasonPresenter(Context context, TellNoAgreeReasonContract.View view) {
        super(context, view);
    }

    public void getReasonList() {
        // Shown before the request starts; the observer's own loading display is turned off below.
        mView.showDataLoading(true);
        UserInfoApi.getNoAgreeReasonList().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<List<String>>(mView) {
                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(List<String> list) {
                        mView.showDataLoading(false);
                        // A null list leaves the view as it is.
                        if (list != null) {
                            mView.showReasonList(list);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.showDataLoading(false);
                    }
                });
    }

    public void submitReason(String reason) {
        // The reason is sent as given, with no local check for an empty value.
        UserInfoApi.submitNoAgreeReason(reason).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.toTerminateService();
                    }
                });
    }
}
