/*
 * View calls the card presenter makes: show a loaded record, and open the reminder picker with a
 * row preselected.
 */
package com.hm.iou.jietiao.business.detailv2.card;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailView;

public interface CardDetailView extends BaseDetailView {


    void showIouData(IouData iou);


    void showAlertSettingDialog(int selectedIdx);

}
