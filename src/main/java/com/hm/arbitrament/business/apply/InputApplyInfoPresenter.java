/*
 * Drives the arbitration application form through three server calls: the prefilled loan amounts,
 * a fee estimate for a given repaid total, and the final submission. Every call is composed with
 * bindUntilEvent(DESTROY), which ends the stream when the activity is destroyed, and then with
 * RxSchedulers.applySchedulers(). Each call is subscribed with a ProgressObserver built on the
 * view. Results reach the activity only through the InputApplyInfoView callbacks.
 */
package com.hm.arbitrament.business.apply;

import android.content.Context;

import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.GetArbCostResBean;
import com.hm.arbitrament.bean.GetArbitramentInputApplyDataResBean;
import com.hm.arbitrament.bean.req.CreateArbOrderReqBean;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 填写仲裁申请信息
 */
public class InputApplyInfoPresenter extends BasePresenter<InputApplyInfoView> {

    public InputApplyInfoPresenter(Context context, InputApplyInfoView view) {
        super(context, view);
    }

    /**
     * Both the success handler and the error handler dismiss the loading view shown here. A null
     * payload is dismissed without calling showApplyData, which leaves the rows unfilled.
     */
    public void loadApplyData(String iouId, String justiceId) {
        mView.showLoadingView();
        ArbitramentApi.getArbitramentInputApplyData(iouId, justiceId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<GetArbitramentInputApplyDataResBean>(mView) {
                    @Override
                    public void onHandleSuccess(GetArbitramentInputApplyDataResBean data) {
                        mView.dismissLoadingView();
                        if (data != null) {
                            mView.showApplyData(data);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 按实际已还金额估算仲裁费
     */
    public void loadArbCost(String iouId, String justiceId, double repayMoney) {
        // No loading view is shown here and no error handler is overridden, so a failed estimate
        // changes nothing this presenter controls. Only a non-null result reaches showArbCost.
        ArbitramentApi.getArbCost(iouId, justiceId, repayMoney)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<GetArbCostResBean>(mView) {
                    @Override
                    public void onHandleSuccess(GetArbCostResBean data) {
                        if (data != null) {
                            mView.showArbCost(data.getArbAmount(), data.getArbCost());
                        }
                    }
                });
    }

    /**
     * The success value is the new application number string, which is passed unchanged to
     * onApplySubmitted. On error only the loading view is dismissed, so the form keeps its entries
     * for another attempt.
     */
    public void submitApply(CreateArbOrderReqBean req) {
        mView.showLoadingView();
        ArbitramentApi.createHmOrder(req)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String arbApplyNo) {
                        mView.dismissLoadingView();
                        mView.onApplySubmitted(arbApplyNo);
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
