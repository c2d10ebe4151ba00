/*
 * Declares what a detail screen must be able to display: the IOU record, its state variants, a
 * countdown, sign logs, stamps, several dialogs and a changed IOU id. It extends HMBaseView and
 * holds no logic, so each implementer decides how each call appears.
 */
package com.hm.iou.jietiao.business.detail.v2;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;

import java.util.List;

public interface IouDetailView extends HMBaseView {

    void showRemoveDialog(int status);

    void showHideContractDialog(CharSequence message);

    /**
     * isRefused: the user is the side that sent the contract, who may sign again with the refuser.
     */
    void showRefuseReasonDialog(String nameAndTime, String reason, boolean isRefused);

    void showIouData(IouData data);

    void showCreditorTimeoutState();

    void showStamp(int resId);

    void showRemindSignDialog(String msg, String url);

    void showSignLogs(List<OptionItem> list);

    void showNormalState();

    void showSignButton();

    void showTimeoutState();

    void showShareContractDialog(String content);

    void showUnrelatedState();

    void showCreditorTimeoutOptions();

    void showRefusedState(boolean showReason);

    void showInfoMismatchDialog(String msg);

    /**
     * The countdown arrives as a ready-made String, so any formatting happens before the call.
     */
    void showCountdown(String time);

    void showRemindSignButton();

    void updateIouId(String iouId);

    void showTimeoutOptions();
}
