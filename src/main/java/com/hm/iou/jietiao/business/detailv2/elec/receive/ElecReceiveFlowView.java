/*
 * Callbacks a receive flow uses for retry, finish, state changes, submit success and results.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import com.hm.iou.jietiao.bean.IOUExtResult;

public interface ElecReceiveFlowView {

    void onRetry();

    void onFinish();

    void onStatusChanged(int flowState);

    void onSubmitSuccess();

    void showExtResult(IOUExtResult extResult, boolean signResult);
}
