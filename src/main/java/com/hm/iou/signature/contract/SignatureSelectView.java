/*
 * Callbacks for a screen that shows a name, starts one of two face-scan flows, and clears an
 * entered code.
 */
package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignatureSelectView extends HMBaseView {

    /**
     * 显示打码后的姓名
     */
    void showRealName(String realName);

    /**
     * 发起商汤刷脸认证
     */
    void startSenseTimeFaceScan();

    /**
     * 发起LinkFace刷脸认证
     */
    void startLinkFaceScan();

    /**
     * 清空输入框
     */
    void clearInputCode();
}
