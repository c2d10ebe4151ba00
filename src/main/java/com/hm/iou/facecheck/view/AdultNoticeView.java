package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * Callbacks for the notice screen shown when the age check stops real name authentication.
 */
public interface AdultNoticeView extends HMBaseView {

    /**
     * 带着刷脸流水号返回并关闭页面
     */
    void finishWithSerialNo(String serialNo);

    /**
     * 显示进度标题
     */
    void showProgressTitle(String title);

    /**
     * 显示认证进度
     *
     * @param progress 进度百分比
     */
    void showProgress(int progress);

    /**
     * 显示或隐藏重试按钮
     *
     * @param visibility View.VISIBLE / View.GONE
     */
    void setRetryVisibility(int visibility);
}
