/*
 * Checks a signing password with the server and turns the result into view callbacks. The entered
 * text is hashed, sent through SignatureApi.checkTransPswd, and the subscription is bound to the
 * activity's DESTROY event, so results arriving after destruction are dropped. A true result
 * reports the raw password to the view and closes the page; errors are logged to analytics and
 * mapped to view calls by their code.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.CheckSignPsdPresenter;
import com.hm.iou.signature.contract.CheckSignPsdView;
import com.hm.iou.tools.Md5Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class CheckSignPsdPresenterImpl extends BasePresenter<CheckSignPsdView> implements CheckSignPsdPresenter {

    public CheckSignPsdPresenterImpl(Context context, CheckSignPsdView view) {
        super(context, view);
    }

    public void checkSignPsd(final String psd) {
        mView.showLoadingView();
        // The hashing happens here because SignatureApi.checkTransPswd sends its argument
        // unchanged.
        SignatureApi.checkTransPswd(Md5Utils.md5(psd)).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mView.dismissLoadingView();
                        // A false result only hides the loading view; nothing is shown and the
                        // page stays open.
                        if (aBoolean) {
                            AnalyticsUtils.onEvent(mContext, "signpwd_input_right_count");
                            // The view receives psd as typed, not the hashed value that was sent.
                            mView.onCheckPassed(psd);
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        // Overridden to false; the error codes are dispatched in onError below
                        // instead.
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                        // The wrong-input analytics event is recorded for every error, whatever
                        // its code.
                        AnalyticsUtils.onEvent(mContext, "signpwd_input_err_count");
                        // Only 203014, which shows the server message, and 203012, which shows the
                        // locked state, produce a view call here.
                        if ("203014".equals(code)) {
                            mView.showPasswordError(msg);
                        } else if ("203012".equals(code)) {
                            mView.showPasswordLocked();
                        } else if ("203011".equals(code)) {
                        }
                    }
                });
    }
}
