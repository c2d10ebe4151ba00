/*
 * View contract adding one callback that receives the loaded receipt data.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

public interface AgencyDetailView extends BaseDetailView {

    void showIouData(IouData iouData);

}
