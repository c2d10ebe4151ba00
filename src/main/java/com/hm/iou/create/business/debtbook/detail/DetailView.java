/*
 * View contract for the detail screen: the presenter pushes parsed rich-text rows and a formatted
 * debt time into it.
 */
package com.hm.iou.create.business.debtbook.detail;

import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;

import java.util.List;

import com.hm.iou.base.mvp.HMBaseView;

public interface DetailView extends HMBaseView {
    void showRichContent(List<RichItemData> list);

    void showDebtTime(String debtTime);
}
