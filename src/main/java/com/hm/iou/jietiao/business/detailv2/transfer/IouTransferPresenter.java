/*
 * Sends the transfer confirm or reject request for one iou id and tells the rest of the app the
 * result. Each call shows a loading view and runs the request with the scheduling from
 * RxSchedulers, and the request stops when the activity is destroyed. On success it posts an alert
 * event plus a TokenHolder on the default EventBus and closes the page. On error it only hides the
 * loading view.
 */
package com.hm.iou.jietiao.business.detailv2.transfer;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.event.IouFinishAlertEvent;
import com.hm.iou.jietiao.event.IouOpenAlertEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：借条转让
 */

public class IouTransferPresenter extends BasePresenter<IouTransferView> implements IouTransferPresenterContract {

    public IouTransferPresenter(Context context, IouTransferView view) {
        super(context, view);
    }

    public void confirmTransfer(final String iouId) {
        mView.showLoadingView();
        IouRequests.finishIouAlert(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer status) {
                        mView.dismissLoadingView();
                        //更改提醒状态
                        EventBus.getDefault().post(new IouFinishAlertEvent(iouId));
                        EventBus.getDefault().post(new TokenHolder(iouId));
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable errorThrowable, String errorCode, String msg) {
                        // On failure the page stays open with its buttons, so agree can be pressed
                        // again.
                        mView.dismissLoadingView();
                    }
                });
    }

    public void rejectTransfer(final String iouId) {
        mView.showLoadingView();
        IouRequests.cancelIouAlert(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer status) {
                        mView.dismissLoadingView();
                        //更改提醒状态
                        EventBus.getDefault().post(new IouOpenAlertEvent(iouId));
                        EventBus.getDefault().post(new TokenHolder(iouId));
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable errorThrowable, String errorCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

}
