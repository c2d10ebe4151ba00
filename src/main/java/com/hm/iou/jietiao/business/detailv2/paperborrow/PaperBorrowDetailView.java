/*
 * Lets the presenter pass the loaded record to the screen for display.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

public interface PaperBorrowDetailView extends BaseDetailView {

    void showDetail(IouData iou);
}
