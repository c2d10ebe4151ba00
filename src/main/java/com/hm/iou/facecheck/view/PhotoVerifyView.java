package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 照片验证
 */
public interface PhotoVerifyView extends HMBaseView {

    /**
     * 清除身份证背面照片
     */
    void clearIdCardBack();

    /**
     * 开始刷脸
     */
    void startFaceScan();

    /**
     * 显示OCR实名认证的结果
     */
    void showOcrResult(String name, String idNum);

    /**
     * 显示身份证正面
     */
    void showIdCardFront(String fileId);

    /**
     * 清除身份证正面照片
     */
    void clearIdCardFront();

    /**
     * 显示OCR识别的身份证信息
     */
    void showIdCardInfo(String name, String idCard);

    /**
     * 设置下一步按钮是否可用
     */
    void setNextButtonEnabled(boolean isEnabled);

    /**
     * 显示身份证反面
     */
    void showIdCardBack(String fileId);

}
