/*
 * View contract for the select screen: text rows plus an index to highlight, or -1 when none
 * matches.
 */
package com.hm.iou.create.business.debtbook.select;

import java.util.List;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.debtbook.text.view.DebtTextItem;

public interface SelectView extends HMBaseView {

    void showItemList(List<DebtTextItem> list);

    void highlightItem(int index);
}
