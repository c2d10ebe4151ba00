/*
 * Callbacks ContractDetailPresenter uses to drive its screen: permission dialogs, proof dialog,
 * retry button, rendering.
 */
package com.hm.iou.jietiao.business.detail.v2;

import com.hm.iou.jietiao.bean.IOUExtResult;

public interface DetailView {

    public void showNoPermissionDialog();

    public void showProofDialog();

    public void showRealNameDialog();

    public void setButtonVisibility(int visibility);

    public void renderResult(IOUExtResult result, boolean show);
}
