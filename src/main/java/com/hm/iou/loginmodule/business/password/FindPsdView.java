package com.hm.iou.loginmodule.business.password;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 找回/重置登录密码页面
 */
public interface FindPsdView extends HMBaseView {

    /**
     * 验证码已发送，开始倒计时
     */
    void startCountDown();

    /**
     * 清空输入的验证码或身份证号
     */
    void clearInputCode();
}
