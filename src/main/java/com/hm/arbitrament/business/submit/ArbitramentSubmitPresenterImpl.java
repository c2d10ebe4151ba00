package com.hm.arbitrament.business.submit;

import android.content.Context;
import android.text.TextUtils;

import com.hm.arbitrament.ArbitramentRouter;
import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.GetArbApplyDocResBean;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ArbitramentSubmitPresenterImpl extends BasePresenter<ArbitramentSubmitView> implements ArbitramentSubmitPresenter {

    public ArbitramentSubmitPresenterImpl(Context context, ArbitramentSubmitView view) {
        super(context, view);
    }

    /**
     *
     * @param reason 撤销理由
     * @param type 撤销类型
     * */
    public void submitApply(String arbitramentId, int type, String reason){
        // Every request in this presenter shows the loading view first and hides it in both the
        // result and the error callback, so it never stays on screen after a call ends.
        mView.showLoadingView();
        // The request is tied to the activity lifecycle and is dropped on DESTROY, so no callback
        // runs against a destroyed view.
        ArbitramentApi.cancelArbitrament(arbitramentId, type, reason)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.dismissLoadingView();
                        //退回到上个页面
                        mView.closeCurrPage();
                        ArbitramentRouter.openArbitramentPage(mContext, arbitramentId, true);
                    }
                });
    }


    public void loadDocUrl(String arbitramentId) {
        mView.showLoadingView();
        ArbitramentApi.getArbApplyDoc(arbitramentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<GetArbApplyDocResBean>(mView) {
                    @Override
                    public void onHandleSuccess(GetArbApplyDocResBean resData) {
                        mView.dismissLoadingView();
                        // A null response or an empty url ends the call quietly and no preview is
                        // shown.
                        if (resData != null) {
                            if (!TextUtils.isEmpty(resData.getDocUrl())) {
                                mView.showDocPreview(resData.getDocUrl());
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }
                });
    }
    /**
     * Despite the name, this checks a code the user entered against the current user's mobile
     * number; 13 is the same type passed when requesting the code.
     */
    public void sendSmsCode(final String smsCode){
        mView.showLoadingView();
        // Assumes a logged-in user; getUserInfo is dereferenced directly.
        ArbitramentApi.verifyMessage(13, UserManager.getInstance(mContext).getUserInfo().getMobile(), smsCode)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.dismissLoadingView();
                        mView.onSmsCodeSent(smsCode);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        // Errors only hide the loading view here; onSmsCodeSent is not called.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Asks for a new code to be sent to the current user's mobile, using the same type 13 that
     * sendSmsCode checks against.
     */
    public void requestVerifyCode(){
        mView.showLoadingView();
        ShareReporter.requestSmsCode(13, UserManager.getInstance(mContext).getUserInfo().getMobile(), null)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.onVerifyCodeSent();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
