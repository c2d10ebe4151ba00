/*
 * Callbacks the presenter uses to update the evidence screen's name label and share dialog.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.pdf;

import com.hm.iou.base.mvp.HMBaseView;

public interface EvidencePdfView extends HMBaseView {
    void setEvidenceName(String evidenceName);
    void showShareView(String shareLink);
}
