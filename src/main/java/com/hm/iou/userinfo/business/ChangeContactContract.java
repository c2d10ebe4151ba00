/*
 * View callbacks for ChangeContactPresenter: the password check passed, then the verification code
 * was sent, before the final change.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 更换手机号、更换邮箱：先校验登录密码，再用验证码完成更换
 */
public interface ChangeContactContract {

    interface View extends HMBaseView {

        //登录密码校验通过
        void onPasswordChecked();

        //验证码已发送，开始倒计时
        void onCodeSent();
    }
}
