/*
 * Screen callbacks for the receive include page: include errors, the repeat error and the money
 * summary.
 */
package com.hm.iou.search.elecreceive;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.search.bean.IOUBriefMoney;

public interface ElecReceiveIncludeView extends HMBaseView {
    void showIncludeError(String toastMsg);
    void showRepeatIncludeError();
    void showBriefMoney(IOUBriefMoney iouBriefMoney);
}
