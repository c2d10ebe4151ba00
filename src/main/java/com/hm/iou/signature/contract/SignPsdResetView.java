/*
 * Callbacks that SignPsdResetPresenterImpl calls when a password check passes, fails, or returns
 * the lock code.
 */
package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignPsdResetView extends HMBaseView {
    /**
     * 验证成功
     */
    void onResetSuccess();

    /**
     * 验证失败
     */
    void onResetFailed();

    /**
     * 密码已锁，不能输入
     */
    void showPasswordLocked();
}
