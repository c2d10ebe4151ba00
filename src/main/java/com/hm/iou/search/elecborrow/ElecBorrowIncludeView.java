/*
 * Screen callbacks for the borrow include page: include errors, the repeat error and the money
 * summary.
 */
package com.hm.iou.search.elecborrow;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.search.bean.IOUBriefMoney;

public interface ElecBorrowIncludeView extends HMBaseView {
    void showIncludeError(String toastMsg);
    void showRepeatIncludeError();
    void showBriefMoney(IOUBriefMoney iouBriefMoney);
}
