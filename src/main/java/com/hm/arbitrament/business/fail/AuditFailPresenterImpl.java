/*
 * Drives the audit-failure screen through its view interface. loadFailReasons fetches an order's
 * rejection reasons and passes them to the view as one text block, showing a retry button when the
 * server allows it. submitAudit sends the cancel request and, on success, closes this page and
 * opens the arbitration page for the same order. Both requests are bound to the activity lifecycle
 * and stop at DESTROY.
 */
package com.hm.arbitrament.business.fail;

import android.content.Context;

import com.hm.arbitrament.ArbitramentRouter;
import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.FailReasonResBean;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class AuditFailPresenterImpl extends BasePresenter<AuditFailView> implements AuditFailPresenter {

    public AuditFailPresenterImpl(Context context, AuditFailView view) {
        super(context, view);
    }

    /**
     * The loading view is shown before the request, and both the success and the error callbacks
     * dismiss it, so it does not stay up either way.
     */
    public void submitAudit(final String orderId, int isRetry, String proposalVoucher) {
        mView.showLoadingView();
        ArbitramentApi.cancelArbitrament(orderId, isRetry, proposalVoucher)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object data) {
                        mView.dismissLoadingView();
                        // The current page is closed before the arbitration page is opened for the
                        // same orderId, with the flag passed as true.
                        mView.closeCurrPage();
                        ArbitramentRouter.openArbitramentPage(mContext, orderId, true);
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void loadFailReasons(String orderId) {
        ArbitramentApi.getSubmitBackFailReason(orderId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<FailReasonResBean>(mView) {
                    @Override
                    public void onHandleSuccess(FailReasonResBean data) {
                        // The retry button is only shown when retry is allowed; nothing here hides
                        // it otherwise.
                        if (data.isCanRetry()) {
                            mView.showRetryButton();
                        }
                        // Each reason is followed by a newline, so ["A","B"] gives "A\nB\n". A
                        // null or empty list gives an empty string, which is still passed to
                        // showFailReasons.
                        StringBuilder sb = new StringBuilder();
                        List<String> reasonList = data.getReasonList();
                        if (reasonList != null && !reasonList.isEmpty()) {
                            for (String failureReason : reasonList) {
                                sb.append(failureReason).append("\n");
                            }
                        }
                        mView.showFailReasons(sb.toString());
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.showErrorMessage(msg);
                    }

                    // Returns false here and in isShowCommError, leaving onHandleError to report
                    // the failure through showErrorMessage.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                });
    }

}
