/*
 * Callbacks the presenter uses to drive the PDF contract screen. They switch the action bar
 * between confirm, remind, expired and completed, update the countdown, show dialogs, share the
 * contract and swap the PDF.
 */
package com.hm.iou.jietiao.business.detailv2.elec.pdf;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;

import java.util.List;

public interface PdfContractView extends HMBaseView {

    void showConfirmButton();

    void showRemindButton();

    void showExpired();

    void showCompleted();

    void showContractLinkDialog(String msg, List<OptionItem> options);

    void showDetailDialog(List<OptionItem> options);

    void setCountDown(CharSequence countDownStr);

    void shareContract(String shareUrl);

    void showSignConfirmDialog();

    /**
     * The activity ignores a URL equal to the one already loaded.
     */
    void refreshPdfUrl(String pdfUrl);

}
