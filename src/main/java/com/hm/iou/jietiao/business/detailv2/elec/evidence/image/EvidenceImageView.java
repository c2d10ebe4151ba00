/*
 * Callbacks the presenter uses to hand back an evidence's id and name.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.image;

import com.hm.iou.base.mvp.HMBaseView;

interface EvidenceImageView extends HMBaseView {

    void setEvidenceName(String evidenceName);

    void setEvidenceId(String evidenceId);
}
