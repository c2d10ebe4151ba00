/*
 * View contract for this screen, adding one callback that receives a loaded, non-null record.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

public interface FdContractView extends BaseDetailView {

    void showIouData(IouData iouData);

}
