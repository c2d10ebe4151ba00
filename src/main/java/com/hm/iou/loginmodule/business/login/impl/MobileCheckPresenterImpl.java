/*
 * Checks whether a mobile number already has an account and routes the user onward. checkMobile
 * shows the loading view and calls LoginApi.isAccountExist. The ProgressObserver callbacks dismiss
 * that loading view on both success and error. They then open the mobile login page when the
 * account exists, or registration with the same number when it does not. The stream is bound to
 * the host activity's DESTROY event, so the request stops being observed once the screen is
 * destroyed.
 */
package com.hm.iou.loginmodule.business.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.loginmodule.business.login.MobileCheckPresenter;
import com.hm.iou.loginmodule.business.login.MobileCheckView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MobileCheckPresenterImpl extends BasePresenter<MobileCheckPresenter> implements MobileCheckView{

    public MobileCheckPresenterImpl(Context context, MobileCheckPresenter view) {
        super(context, view);
    }

    public void checkMobile(final String mobile) {
        mView.showLoadingView();
        // handleResponse turns the API response into the Boolean that the observer is typed for,
        // or into an error that carries a code and a message.
        LoginApi.isAccountExist(mobile).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView){

                    // These two flags are what ProgressObserver reads about showing business and
                    // communication errors; business error codes are handled in onHandleError
                    // instead.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return true;
                    }

                    @Override
                    public void onHandleSuccess(Boolean result) {
                        mView.dismissLoadingView();
                        // true means the account exists, so the number goes to the password login
                        // page; false sends it to registration.
                        if (result){
                            LoginNavigator.openMobileLoginPage(mContext, mobile);
                        }else {
                            LoginNavigator.openRegisterPage(mContext, mobile);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // The analytics event is recorded for every failure, before the code is
                        // checked.
                        AnalyticsUtils.onEvent(mContext, "mob_next_err");
                        // A null or empty code shows nothing beyond dismissing the loading view;
                        // code 501017 opens the account error page instead of a toast, and any
                        // other code toasts the server message.
                        if(!TextUtils.isEmpty(code)) {
                            if("501017".equals(code)) {
                                LoginNavigator.openAccountErrorPage(mContext);
                            }else {
                                mView.toastErrorMessage(msg);
                            }
                        }
                    }
                });
    }

}
