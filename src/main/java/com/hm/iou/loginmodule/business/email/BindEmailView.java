/*
 * View contract adding startCountDown, which the presenter calls once a code is sent.
 */
package com.hm.iou.loginmodule.business.email;

import com.hm.iou.base.mvp.HMBaseView;

public interface BindEmailView extends HMBaseView {

    /**
     * 开始倒计时
     */
    void startCountDown();
}
