/*
 * Checks the signing password before a reset and broadcasts the outcome. The hashed password goes
 * to SignatureApi.checkTransPswd. The view is told of success or failure, and
 * SignatureEventPoster.postCheckSignPsdResult publishes true or false for other listeners. On
 * success the page closes; on an error the failure is reported first, and the code then chooses a
 * toast, the locked state, or closing the page.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.contract.SignPsdResetPresenter;
import com.hm.iou.signature.contract.SignPsdResetView;
import com.hm.iou.tools.Md5Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SignPsdResetPresenterImpl extends BasePresenter<SignPsdResetView> implements SignPsdResetPresenter {

    public SignPsdResetPresenterImpl(Context context, SignPsdResetView view) {
        super(context, view);
    }

    public void checkSignPsd(String psd) {
        mView.showLoadingView();
        // psd is hashed here because SignatureApi.checkTransPswd forwards its argument unchanged;
        // the subscription ends at the activity's DESTROY event.
        SignatureApi.checkTransPswd(Md5Utils.md5(psd)).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mView.dismissLoadingView();
                        // A false result triggers no view callback and posts no event; it only
                        // hides the loading view.
                        if (aBoolean) {
                            mView.onResetSuccess();
                            mView.closeCurrPage();
                            // The true event is posted after the page is asked to close.
                            SignatureEventPoster.postCheckSignPsdResult(true);
                        }
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                        // onResetFailed and the false event fire for every error before the code
                        // is inspected, so a 203011 error both reports failure and closes the
                        // page.
                        mView.onResetFailed();
                        SignatureEventPoster.postCheckSignPsdResult(false);
                        if ("203014".equals(code)) {
                            // 203014 shows a plain toast here, whereas CheckSignPsdPresenterImpl
                            // routes the same code to showPasswordError.
                            mView.toastMessage(msg);
                        } else if ("203012".equals(code)) {
                            mView.showPasswordLocked();
                        } else if ("203011".equals(code)) {
                            mView.closeCurrPage();
                        }
                    }
                });
    }
}
