/*
 * Calls the PDF-creation presenter makes on its view; BasePdfCreateActivity implements them.
 */
package com.hm.iou.create.business.comm;

import com.hm.iou.base.mvp.HMBaseView;

public interface BusinessListBaseView extends HMBaseView {

    void showTitle(String title);

    void updateProgress(int progress);

    /**
     * errorCode may be null; the activity turns null into an empty code.
     */
    void showError(String errorCode, String errorMsg);

    void setAnimImage(int imgId);

    void setDesc(String desc);

}
