/*
 * Runs the email-binding requests for a BindEmailView. sendEmailCode asks LoginApi to send a code
 * to the address and starts the view's countdown on success. bindEmail then submits the address
 * with that code and updates the stored user. Both calls show a loading view first and dismiss it
 * on either outcome. Both pass through RxSchedulers.handleResponse and are disposed when the
 * activity reaches DESTROY.
 */
package com.hm.iou.loginmodule.business.email;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.NameValuePair;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class BindEmailPresenterImpl extends BasePresenter<BindEmailView> implements BindEmailPresenter{

    public BindEmailPresenterImpl(Context context, BindEmailView view) {
        super(context, view);
    }


    public void bindEmail(final String email, String verifyCode) {
        mView.showLoadingView();
        LoginApi.bindEmail(email, verifyCode)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.toastMessage("\u90ae\u7bb1\u7ed1\u5b9a\u6210\u529f");
                        //更新数据
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        // The result of getUserInfo is used without a null check, so a logged-in
                        // user must be present. The change is only persisted by saveUserInfo
                        // below.
                        userInfo.setMailAddr(email);
                        //B类用户绑定邮箱后转为对应的A类用户
                        int userType = userInfo.getType();
                        // For example, a BPlus user is saved as APlus and a BSub user as ASub. Any
                        // other type is saved unchanged.
                        if (CustomerTypeEnum.BPlus.getValue() == userType) {
                            userType = CustomerTypeEnum.APlus.getValue();
                        } else if (CustomerTypeEnum.BSub.getValue() == userType) {
                            userType = CustomerTypeEnum.ASub.getValue();
                        }
                        userInfo.setType(userType);
                        UserManager.getInstance(mContext).saveUserInfo(userInfo);

                        // Tells default-EventBus subscribers that binding succeeded, under the
                        // name bind_email_succ with an empty value.
                        EventBus.getDefault().post(new NameValuePair("bind_email_succ", ""));
                        // The page closes only after the user info is saved and the event posted.
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String msg) {
                        // On failure the page stays open and the stored user info is left
                        // unchanged.
                        mView.dismissLoadingView();
                    }
                });
    }

    public void sendEmailCode(String email) {
        mView.showLoadingView();
        // Success here only means a code was sent; bindEmail must be called later with the code
        // the user receives.
        LoginApi.sendMessage(4, email)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.toastMessage(R.string.common_already_send_verify_code);
                        // The countdown starts only after a successful send, so a failed request
                        // never starts it.
                        mView.startCountDown();
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String msg) {
                        // Only the loading view is cleared; no countdown starts.
                        mView.dismissLoadingView();
                    }
                });
    }
}
