/*
 * Screen callbacks the presenter uses, adding a save-failure dialog to the base view.
 */
package com.hm.iou.create.business.funborrow.createsuccess;

import com.hm.iou.base.mvp.HMBaseView;

public interface CreateSuccessView extends HMBaseView {

    /**
     * Called with the server's error message after a failed save.
     */
    void showSaveError(String errorMsg);
}
