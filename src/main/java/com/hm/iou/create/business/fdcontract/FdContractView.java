/*
 * Screen callbacks for FdContractPresenter; showIouData gets a loaded non-null record.
 */
package com.hm.iou.create.business.fdcontract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface FdContractView extends HMBaseView {

    void showIouData(IouData iouData);
}
