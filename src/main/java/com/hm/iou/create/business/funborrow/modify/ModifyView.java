/*
 * Callbacks ModifyActivity exposes to its presenter: fill the form fields, show the chosen picture
 * with its id, and set an OK result.
 */
package com.hm.iou.create.business.funborrow.modify;

import com.hm.iou.base.mvp.HMBaseView;

public interface ModifyView extends HMBaseView {

    void finishWithOk();

    void fillBorrowInfo(String borrowerName, String lenderName, String borrowThing, String borrowPurpose, String returnTime);

    void showIllustration(String imageUrl, String imageId);

}
