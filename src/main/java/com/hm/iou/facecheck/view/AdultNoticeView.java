package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * Callbacks for the notice screen shown when the age check stops real name authentication.
 */
public interface AdultNoticeView extends HMBaseView {

    /**
     * 显示给用户看的错误信息
     */
    void showAdultDesc(String desc);

    /**
     * 显示年龄判断错误信息
     */
    void showAgeError(String ageErrorTip);

    /**
     * 显示剩余的可进行实名认证的次数
     *
     * @param remainderNumber 剩余的可进行实名认证的次数
     */
    void showRemainder(int remainderNumber);

    /**
     * 显示或隐藏重试按钮
     *
     * @param visibility View.VISIBLE / View.GONE
     */
    void setRetryVisibility(int visibility);
}
