/*
 * Detail view contract adding the IOU record, paid state, a refresh request and extension results
 * to IouView.
 */
package com.hm.iou.jietiao.business.contract;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.bean.IOUExtResult;

public interface IouDetailView extends IouView {

    void showIouDetail(IouData iouData);

    void showPaidState();

    void refreshData();

    void showExtResult(IOUExtResult iouExtResult);
}
