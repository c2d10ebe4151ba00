/*
 * Logs a user in with mobile and password and sets up the session. login shows loading and calls
 * LoginApi.mobileLogin, with the stream bound to the activity's DESTROY event. On success, the
 * returned UserInfo is saved through UserManager. Its user id and token are then installed in
 * HttpManager as user agent and session id, and only after that is LoginNavigator told that login
 * succeeded. Errors follow the same code rules as the mobile check flow, without its analytics
 * event.
 */
package com.hm.iou.loginmodule.business.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.http.HttpManager;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.loginmodule.business.login.MobileLoginPresenter;
import com.hm.iou.loginmodule.business.login.MobileLoginView;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MobileLoginPresenterImpl extends BasePresenter<MobileLoginPresenter> implements MobileLoginView{

    public MobileLoginPresenterImpl(Context context, MobileLoginPresenter view) {
        super(context, view);
    }

    public void login(final String mobile, String password) {
        mView.showLoadingView();
        LoginApi.mobileLogin(mobile, password).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<UserInfo>(mView){
                    // Business errors are left to onHandleError; isShowCommError is not overridden
                    // here, so the ProgressObserver default applies.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(UserInfo user) {
                        mView.dismissLoadingView();
                        // The user is persisted and HttpManager gets the id and token before
                        // navigation, so requests made by the next page can carry the new session.
                        UserManager.getInstance(mContext).saveUserInfo(user);
                        HttpManager.getInstance().setUserAgent(user.getUserId());
                        HttpManager.getInstance().setSessionId(user.getToken());
                        // The success link carries the mobile number as a query parameter; the
                        // success analytics event is recorded after navigation is triggered.
                        LoginNavigator.onLoginSuccess(mContext, "app://m.sample.example/login/mobilelogin?mobile="
                                + mobile);
                        AnalyticsUtils.onEvent(mContext, "mob_login_succ");
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // An empty code shows nothing, 501017 opens the account error page, and
                        // other codes toast the message.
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
