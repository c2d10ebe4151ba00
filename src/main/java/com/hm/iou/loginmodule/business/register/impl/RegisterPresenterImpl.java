/*
 * Handles registration and login. It sends SMS or voice codes, registers by phone, binds a new
 * WeChat account to a phone, and logs in a WeChat user the server already knows. Every request is
 * bound to the activity's DESTROY event, unwrapped by RxSchedulers.handleResponse and observed by
 * a ProgressObserver tied to the view. Code requests end in a toast plus startCountDown. Every
 * login path ends in the shared login helper, which stores the user, updates HttpManager and
 * navigates with a source URL.
 */
package com.hm.iou.loginmodule.business.register.impl;

import android.app.Activity;
import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.http.HttpManager;
import com.hm.iou.loginmodule.LoginNavigator;
import com.hm.iou.loginmodule.R;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.bean.IsWXExistRespBean;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.loginmodule.business.register.RegisterView;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 手机号注册、微信授权及绑定手机号
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterView> {

    //验证码用途：注册
    private static final int PURPOSE_REGISTER = 1;

    public RegisterPresenterImpl(Context context, RegisterView view) {
        super(context, view);
    }

    /**
     * 发送注册短信验证码
     */
    public void sendSmsCode(String mobile) {
        // Purpose 1 marks the code as one for registration.
        sendCode(LoginApi.sendMessage(PURPOSE_REGISTER, mobile));
    }

    /**
     * 发送语音验证码
     */
    public void sendVoiceCode(String mobile) {
        sendCode(LoginApi.sendCodeVoice(PURPOSE_REGISTER, mobile));
    }

    /**
     * 发送微信绑定手机号的短信验证码
     */
    public void sendWXBindSmsCode(String mobile) {
        sendCode(LoginApi.sendMessage(mobile, mobile));
    }

    /**
     * All three code senders share this path, so a success always gives the same toast and
     * countdown. There is no error override here, so failures follow ProgressObserver's own
     * handling.
     */
    private void sendCode(Flowable<BaseResponse<String>> request) {
        request.compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.toastMessage(R.string.common_already_send_verify_code);
                        mView.startCountDown();
                    }
                });
    }

    /**
     * 手机号注册并登录
     */
    public void register(String mobile, String pswd, String checkCode) {
        // The phone number is appended to the source URL after "mobile=" without encoding.
        login(LoginApi.mobileRegLogin(mobile, pswd, checkCode), "app://m.sample.example/login/register?mobile=" + mobile);
    }

    /**
     * 微信用户绑定手机号并登录
     */
    public void bindWX(String mobile, String checkCode, String pswd, String wxSn) {
        login(LoginApi.bindWX(mobile, checkCode, pswd, wxSn), "app://m.sample.example/login/wxregister");
    }

    /**
     * On success the order matters: the user is saved and HttpManager gets the user id and token
     * before LoginNavigator.onLoginSuccess runs.
     */
    private void login(Flowable<BaseResponse<UserInfo>> request, final String fromUrl) {
        request.compose(getProvider().<BaseResponse<UserInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<UserInfo>handleResponse())
                .subscribeWith(new ProgressObserver<UserInfo>(mView) {
                    @Override
                    public void onHandleSuccess(UserInfo user) {
                        UserManager.getInstance(mContext).saveUserInfo(user);
                        HttpManager.getInstance().setUserAgent(user.getUserId());
                        HttpManager.getInstance().setSessionId(user.getToken());
                        LoginNavigator.onLoginSuccess(mContext, fromUrl);
                    }
                });
    }

    /**
     * 微信授权：已注册的微信直接登录，否则留在本页绑定手机号；取消或失败则关闭本页
     */
    public void authWX(Activity activity, final WXAuthCallback callback) {
        // The result arrives through UMShareAPI's listener. Only completion leads to a server
        // call; error and cancel each show a toast and then close the page.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The "code" entry of the platform data is sent to ask the server whether this
                // WeChat account exists. Map.get gives null if that entry is missing.
                LoginApi.isWXExist(data.get("code"))
                        .compose(getProvider().<BaseResponse<IsWXExistRespBean>>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<IsWXExistRespBean>handleResponse())
                        .subscribeWith(new ProgressObserver<IsWXExistRespBean>(mView) {
                            @Override
                            public void onHandleSuccess(IsWXExistRespBean resp) {
                                // For a known account, log in at once with the returned wxSn. For
                                // an unknown one, hand wxSn back so the page can bind a phone.
                                if (resp.isExist()) {
                                    login(LoginApi.loginByWx(resp.getWxSn()), "app://m.sample.example/login/wxlogin");
                                } else {
                                    callback.onAuthSuccess(resp.getWxSn());
                                }
                            }

                            @Override
                            public void onHandleError(Throwable e, String code, String msg) {
                                // Any failure of the existence check closes the page without the
                                // toast used for auth errors.
                                mView.closeCurrPage();
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                mView.toastMessage(R.string.loginmodule_wx_auth_fail);
                mView.closeCurrPage();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                mView.toastMessage(R.string.loginmodule_wx_auth_cancel);
                mView.closeCurrPage();
            }
        });
    }

    /**
     * 微信授权成功，且该微信尚未注册
     */
    public interface WXAuthCallback {
        void onAuthSuccess(String wxSn);
    }
}
