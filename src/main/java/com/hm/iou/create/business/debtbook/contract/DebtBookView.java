/*
 * Callbacks the debt book presenter uses to push state to the editing screen: the debt date, tab
 * type, rich content items, location, loading visibility and a progress value.
 */
package com.hm.iou.create.business.debtbook.contract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.dict.DebtTabTypeEnum;

import java.util.Date;
import java.util.List;

public interface DebtBookView extends HMBaseView {
    void setDebtDate(Date date);

    void setTabType(DebtTabTypeEnum tabType);

    void showLoading();

    void hideLoading();

    void showRichItems(List<RichItemData> richItems);

    void updateProgress(int progress);

    void setLocation(String location);
}
