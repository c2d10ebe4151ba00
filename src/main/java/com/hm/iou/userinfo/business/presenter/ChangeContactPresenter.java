/*
 * Changes the login mobile or email, chosen once by the isEmail constructor flag. The contract's
 * order is checkPassword, then sendCode with the new address after onPasswordChecked, then change
 * with that address and the code; the presenter itself does not enforce this order. Both sendCode
 * and change validate the address locally and show a toast instead of calling the server. On
 * success the new value is written into the cached UserInfo, a UserInfoChangedEvent is posted and
 * the page closes.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.business.ChangeContactContract;
import com.hm.iou.userinfo.event.UserInfoChangedEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;

/**
 * 更换手机号或邮箱（isEmail区分）
 */
public class ChangeContactPresenter extends BasePresenter<ChangeContactContract.View> {

    /**
     * Fixed at construction; it selects the validation rule, the code purpose, the API call and
     * which cached field gets updated.
     */
    private boolean mIsEmail;

    public ChangeContactPresenter(Context context, ChangeContactContract.View view, boolean isEmail) {
        super(context, view);
        mIsEmail = isEmail;
    }

    public void checkPassword(String pswd) {
        // An empty password is rejected locally with a toast, and no request is made.
        if (TextUtils.isEmpty(pswd)) {
            mView.toastMessage("请输入登录密码");
            return;
        }
        UserInfoApi.checkPassword(pswd).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.onPasswordChecked();
                    }
                });
    }

    public void sendCode(String to) {
        if (!isValid(to)) {
            return;
        }
        // The purpose constant follows mIsEmail, so the code is sent for the matching kind of
        // change.
        UserInfoApi.sendCode(mIsEmail ? UserInfoApi.PURPOSE_CHANGE_EMAIL : UserInfoApi.PURPOSE_CHANGE_MOBILE, to)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.onCodeSent();
                    }
                });
    }

    public void change(final String to, String code) {
        if (!isValid(to)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.toastMessage("请输入验证码");
            return;
        }
        // Both API calls return the same Flowable type, so one subscription chain serves either
        // case.
        Flowable<BaseResponse<Object>> flowable = mIsEmail ? UserInfoApi.changeEmail(to, code) : UserInfoApi.changeMobile(to, code);
        flowable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // Updates the cached UserInfo so that pages reading it locally see the new
                        // value without fetching it again.
                        UserManager userManager = UserManager.getInstance(mContext);
                        UserInfo userInfo = userManager.getUserInfo();
                        if (mIsEmail) {
                            userInfo.setMailAddr(to);
                        } else {
                            userInfo.setMobile(to);
                        }
                        userManager.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        mView.toastMessage("更换成功");
                        mView.closeCurrPage();
                    }
                });
    }

    private boolean isValid(String to) {
        // The email check only requires an '@'; a mobile must be '1' followed by exactly 10
        // digits, so 10000000000 passes while 1000000000 (10 digits) and 20000000000 fail. to must
        // not be null.
        boolean valid = mIsEmail ? to.contains("@") : to.matches("1\\d{10}");
        if (!valid) {
            mView.toastMessage(mIsEmail ? "请输入正确的邮箱" : "请输入正确的手机号");
        }
        return valid;
    }
}
