/*
 * Callbacks for PaperBorrowPresenter: showIouData gets a loaded record; onSaveSuccess follows an
 * update.
 */
package com.hm.iou.create.business.paperborrow;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface PaperBorrowView extends HMBaseView {

    void showIouData(IouData iouData);

    void onSaveSuccess();
}
