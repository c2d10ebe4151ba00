package com.hm.iou.jietiao.business.detailv2.paperreceive;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

/**
 * Adds to BaseDetailView the callback through which the presenter hands over a loaded record to be
 * drawn.
 */
public interface PaperReceiveView extends BaseDetailView {

    void refreshStatusView(IouData iou);

}
