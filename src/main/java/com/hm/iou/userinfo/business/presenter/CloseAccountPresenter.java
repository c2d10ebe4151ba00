/*
 * Closes the account using the given mobile and password and, on success, logs the user out
 * locally. exitToLoginPage is static and package-private so that TerminateServicePresenter can
 * reuse the same exit path.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.AppEnvironment;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.http.HttpManager;
import com.hm.iou.router.Router;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 注销账号：校验手机号和登录密码后注销，成功后退出到登录页
 */
public class CloseAccountPresenter extends BasePresenter<HMBaseView> {

    public CloseAccountPresenter(Context context, HMBaseView view) {
        super(context, view);
    }

    public void closeAccount(String mobile, String pwd) {
        // There is no local validation here; both inputs go straight to the server.
        UserInfoApi.closeAccount(mobile, pwd).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        exitToLoginPage(mContext);
                    }
                });
    }

    /**
     * 清除登录信息，关闭所有页面，打开登录页
     */
    static void exitToLoginPage(Context context) {
        // Cached user data and the HTTP user agent and session id are reset before all activities
        // finish and the login page is routed to.
        UserManager.getInstance(context).clearUserCache();
        HttpManager.getInstance().setUserAgent("");
        HttpManager.getInstance().setSessionId("");
        AppEnvironment.getInstance().finishAllActivities();
        // Navigates with the passed context after all activities are finished, which opens the
        // login type selection page.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/login/selecttype").navigate(context);
    }
}
