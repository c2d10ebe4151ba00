/*
 * Runs the forgotten-password flow on the shared view. checkMobile admits only registered numbers
 * to the SMS page. One of three checks then proves identity: an SMS code, an email code, or an ID
 * number followed by a face scan. Each passing check calls openResetPage, which starts the reset
 * page with type, mobile, email, code and sn as extras; resetPsd takes those same values and picks
 * the matching API by type. Every request is bound to the activity's DESTROY event, and failures
 * in the SMS and ID checks clear the input.
 */
package com.hm.iou.loginmodule.business.password.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.loginmodule.business.password.FindPsdView;
import com.hm.iou.loginmodule.business.password.view.FindBySMSActivity;
import com.hm.iou.loginmodule.business.password.view.ResetLoginPsdActivity;
import com.hm.iou.router.Router;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

/**
 * 找回登录密码：短信、邮箱、刷脸三种方式校验身份，通过后重置密码
 */
public class FindPsdPresenterImpl extends BasePresenter<FindPsdView> {

    /**
     * These values travel as the "type" extra and return to resetPsd, where they choose the API.
     */
    public static final int TYPE_SMS = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_FACE = 3;

    //刷脸页面的请求码
    public static final int REQ_FACE_CHECK = 100;

    //短信验证码用途：找回登录密码
    private static final int PURPOSE_RESET_PSD = 2;

    public FindPsdPresenterImpl(Context context, FindPsdView view) {
        super(context, view);
    }

    /**
     * 已注册的手机号进入短信找回页
     */
    public void checkMobile(final String mobile) {
        LoginApi.isAccountExist(mobile).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {
                    @Override
                    public void onHandleSuccess(Boolean exist) {
                        // Boolean.TRUE.equals treats null like false, so a missing value counts as
                        // unregistered.
                        if (Boolean.TRUE.equals(exist)) {
                            mContext.startActivity(new Intent(mContext, FindBySMSActivity.class).putExtra("mobile", mobile));
                        } else {
                            mView.toastMessage(R.string.loginmodule_psd_mobile_not_register);
                        }
                    }
                });
    }

    public void sendSmsCode(String mobile) {
        sendCode(LoginApi.sendMessage(PURPOSE_RESET_PSD, mobile));
    }

    /**
     * 发送邮箱验证码（验证码与手机号对应的账号关联）
     */
    public void sendEmailCode(String mobile, String email) {
        // Email codes use a different sendMessage overload, keyed by mobile and email rather than
        // by a purpose code.
        sendCode(LoginApi.sendMessage(mobile, email));
    }

    /**
     * Shared by the SMS and email sends, so both show the same sent toast and start the countdown
     * only on success.
     */
    private void sendCode(Flowable<BaseResponse<String>> flowable) {
        flowable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.toastMessage(R.string.loginmodule_psd_code_sent);
                        mView.startCountDown();
                    }
                });
    }

    public void checkSmsCode(final String mobile, final String code) {
        LoginApi.checkSmsCode(mobile, code).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onHandleSuccess(Integer result) {
                        // The SMS code itself travels on as the code extra; email and sn are null.
                        openResetPage(TYPE_SMS, mobile, null, code, null);
                    }

                    @Override
                    public void onHandleError(Throwable e, String errCode, String msg) {
                        // This override only clears the input and makes no super call.
                        mView.clearInputCode();
                    }
                });
    }

    public void checkEmailCode(final String mobile, final String email, final String code) {
        LoginApi.checkEmailCode(email, code).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String sn) {
                        // The sn returned by the email check goes to the reset request together
                        // with the code.
                        openResetPage(TYPE_EMAIL, mobile, email, code, sn);
                    }
                });
    }

    /**
     * 身份证号与账号一致时，打开刷脸
     */
    public void checkIdCard(String mobile, String idCardNum) {
        LoginApi.checkIdCard(mobile, idCardNum).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Boolean>(mView) {
                    @Override
                    public void onHandleSuccess(Boolean match) {
                        if (Boolean.TRUE.equals(match)) {
                            // Both flags are sent as the string "false"; the cast requires
                            // mContext to be an Activity, otherwise it throws ClassCastException.
                            Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face")
                                    .putExtra("is_return_video", "false")
                                    .putExtra("is_return_encrypted", "false")
                                    .navigate((Activity) mContext, REQ_FACE_CHECK);
                        } else {
                            mView.toastMessage(R.string.loginmodule_psd_idcard_not_match);
                            // A mismatched number is cleared just like a failed request.
                            mView.clearInputCode();
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.clearInputCode();
                    }
                });
    }

    /**
     * 上传刷脸照片并与身份证比对，通过后得到刷脸流水号
     */
    public void verifyFace(final String mobile, final String idCardNum, String imagePath) {
        LoginApi.verifyPhotoAndIdCard(mobile, idCardNum, imagePath).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String sn) {
                        // On the face path the ID number fills the code slot, and sn is the value
                        // this verification returns.
                        openResetPage(TYPE_FACE, mobile, null, idCardNum, sn);
                    }
                });
    }

    private void openResetPage(int type, String mobile, String email, String code, String sn) {
        mContext.startActivity(new Intent(mContext, ResetLoginPsdActivity.class).putExtra("type", type)
                .putExtra("mobile", mobile).putExtra("email", email).putExtra("code", code).putExtra("sn", sn));
    }

    /**
     * 重置登录密码，成功后回到密码登录页
     *
     * @param code 短信验证码、邮箱验证码或身份证号
     */
    public void resetPsd(int type, final String mobile, String email, String code, String sn, String psd) {
        // Any type other than 1 or 2 falls through to the face API. For example, type 2 sends
        // email, code, sn and psd, while type 3 sends mobile, the ID number as code, sn and psd.
        Flowable<BaseResponse<Integer>> flowable = type == TYPE_SMS ? LoginApi.resetPswdBySms(mobile, code, psd)
                : type == TYPE_EMAIL ? LoginApi.resetPswdByEmail(email, code, sn, psd)
                : LoginApi.resetPswdByFace(mobile, code, sn, psd);
        flowable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onHandleSuccess(Integer result) {
                        mView.toastMessage(R.string.loginmodule_psd_reset_succ);
                        // mobile is reused so the login page opens with the same number; this page
                        // then closes.
                        LoginNavigator.openMobileLoginPage(mContext, mobile);
                        mView.closeCurrPage();
                    }
                });
    }
}
