/*
 * Callbacks the audit-failure presenter uses to show rejection reasons, a retry button and error
 * messages.
 */
package com.hm.arbitrament.business.fail;

import com.hm.iou.base.mvp.HMBaseView;

public interface AuditFailView extends HMBaseView {

    /**
     * 展示驳回原因
     */
    void showFailReasons(String failReasons);

    /**
     * 显示重新提交按钮
     */
    void showRetryButton();

    /**
     * 显示错误的提示
     */
    void showErrorMessage(String message);
}
