/*
 * Callbacks that CheckSignPsdPresenterImpl drives after a password check: a pass carrying the raw
 * entered password, an error message, or the locked state.
 */
package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface CheckSignPsdView extends HMBaseView {

    /**
     * 验证密码成功
     *
     * @param password 输入的密码
     */
    void onCheckPassed(String password);

    /**
     * 显示密码错误的提示消息
     */
    void showPasswordError(String msg);

    /**
     * 密码锁定
     */
    void showPasswordLocked();
}
