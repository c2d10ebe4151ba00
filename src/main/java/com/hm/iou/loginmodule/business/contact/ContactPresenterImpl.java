/*
 * Backs the customer-service form. init tells the view whether the mobile must be typed in.
 * sendCode requests a verification code and starts the view's countdown on success. submit sends
 * mobile, code and description, then shows the result. Both requests are bound to the activity's
 * DESTROY event, so a destroyed page gets no callbacks.
 */
package com.hm.iou.loginmodule.business.contact;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 联系客服表单：手机号验证后提交问题描述
 */
public class ContactPresenterImpl extends BasePresenter<ContactFormView> implements ContactPresenter {

    //验证码用途：联系客服
    private static final int PURPOSE_CONTACT = 7;

    public ContactPresenterImpl(Context context, ContactFormView view) {
        super(context, view);
    }

    /**
     * 已知手机号时直接显示，否则由用户填写
     */
    public void init(String mobile) {
        // The flag is true for a null or empty mobile, e.g. "" passes true.
        mView.setContactInfo(mobile, TextUtils.isEmpty(mobile));
    }

    public void sendCode(String mobile) {
        // handleResponse turns BaseResponse<String> into the String that ProgressObserver
        // receives; the countdown starts only after the server accepts the send.
        LoginApi.sendMessage(PURPOSE_CONTACT, mobile)
                .compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.startCountDown();
                    }
                });
    }

    public void submit(String mobile, String checkCode, String content) {
        LoginApi.contactService(mobile, checkCode, content)
                .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.showResult();
                    }
                });
    }
}
