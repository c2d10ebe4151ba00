package com.hm.iou.signature.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface SignatureSelectView extends HMBaseView {

    /**
     * 显示报错消息
     */
    void showErrorMessage(String msg);

    /**
     * 隐藏页面loading弹窗
     */
    void hideLoading();

    /**
     * 显示页面loading弹窗
     */
    void showLoading();

    /**
     * 关闭页面
     */
    void closeSelection();
}
