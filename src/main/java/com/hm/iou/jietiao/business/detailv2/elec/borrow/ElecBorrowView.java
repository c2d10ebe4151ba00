/*
 * Callbacks the presenter uses to show the sign-log list and the share dialog with its prepared
 * text.
 */
package com.hm.iou.jietiao.business.detailv2.elec.borrow;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;

import java.util.List;

/**
 * 电子合同
 */

public interface ElecBorrowView extends HMBaseView {

    void showSignLogs(List<OptionItem> list);

    void showShareDialog(String defaultText);
}
