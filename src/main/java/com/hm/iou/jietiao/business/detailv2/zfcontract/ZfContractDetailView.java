/*
 * View callbacks for the rental contract page; the presenter calls refreshStatusView only with a
 * record it found.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

/**
 * 描述: 租房合同详情页的View接口
 */

public interface ZfContractDetailView extends BaseDetailView {

    void refreshStatusView(IouData data);
}
