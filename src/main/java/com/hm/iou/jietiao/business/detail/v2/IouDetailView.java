package com.hm.iou.jietiao.business.detail.v2;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;

import java.util.List;

/**
 * Contract the detail presenter drives; implementations update the page and must tolerate calls in
 * any order the presenter makes.
 */
public interface IouDetailView extends HMBaseView {

    void showStatus(int status);

    void showMessage(CharSequence message);

    /**
     * The cancleable flag decides whether the dialog can be dismissed without choosing ok.
     */
    void showConfirmDialog(String message, String ok, boolean cancleable);

    void showIouDetail(IouData data);

    void finishPage();

    void showTitleRes(int resId);

    /**
     * Reports the outcome of a named action with its message.
     */
    void showActionResult(String action, String msg);

    void showRelatedContracts(List<OptionItem> list);

    void showEmptyState();

    void hideRemindView();

    void showNoNetwork();

    void showNotice(String action);

    void dismissDialog();

    void showCountDown();

    void setButtonEnabled(boolean enabled);

    void showLoanerName(String name);

    void showBorrowerName(String name);

    void hideBottomStatus();

    void showContractNo(String contractNo);

    void refreshData();
}
