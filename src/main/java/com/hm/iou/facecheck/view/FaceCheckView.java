/*
 * Callbacks that FaceCheckPresenterImpl calls according to startFaceCheck's outcome: enabling or
 * restarting face check, showing the limit or unsupported-type notice, or moving to the failed
 * page.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

public interface FaceCheckView extends HMBaseView {

    /**
     * 实名认证次数超出上限
     */
    void showFaceCheckLimit();

    /**
     * 显示不支持的用户类型
     */
    void showCustomerTypeNotSupported();

    /**
     * 跳转失败页面
     */
    void navigateToFailedPage();

    /**
     * 启用实名认证流程
     */
    void enableFaceCheck();

    /**
     * 再次进行实名认证
     */
    void restartFaceCheck();
}
