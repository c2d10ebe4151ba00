package com.hm.iou.loginmodule.business.register;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 注册页（手机号注册、微信注册）
 */
public interface RegisterView extends HMBaseView {

    /**
     * 验证码已发送，开始倒计时
     */
    void startCountDown();
}
