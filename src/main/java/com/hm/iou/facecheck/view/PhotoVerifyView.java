package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 照片验证
 */
public interface PhotoVerifyView extends HMBaseView {

    /**
     * 人脸识别开始
     */
    void showFaceCheckStart();

    /**
     * 显示拍摄实景照片的提示
     */
    void showCaptureTip();

    /**
     * 显示OCR实名认证的结果
     */
    void showOcrResult(String name, String idNum);

    /**
     * 显示身份证正面
     */
    void showIdCardFront(String fileId);

    /**
     * 显示确认的弹窗
     */
    void showConfirmDialog();

    /**
     * 显示OCR识别的身份证信息
     */
    void showIdCardInfo(String name, String idCard);

    /**
     * 设置下一步按钮是否可用
     */
    void setNextButtonEnabled(boolean isEnabled);

    /**
     * 提示错误信息
     */
    void showErrorMessage(String msg);

}
