/*
 * Extends HMBaseView with the setters the dispute screen receives, one per field, and every
 * parameter is nullable.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean

/**
 * Callbacks for the dispute screen. A null value clears the field.
 */
interface ElecQianTiaoDisputeView : HMBaseView {

    fun showEvidence(data: ElecQiantiaoAboutEvidenceBean?)

    fun setDisputeDate(branch: String?)

    fun setDisputeReason(reason: String?)

    fun setDisputeTitle(title: String?)

    /**
     * The type arrives both as display text and as its ElecQianTiaoTypeBean.
     */
    fun setDisputeType(disputeTypeValue: String?, disputeType: ElecQianTiaoTypeBean?)

    /**
     * All three parties are set together in one call.
     */
    fun setDisputeParties(leaderName: String?, partner1: String?, partner2: String?)

    fun setEvidenceText(evidenceText: String?)
}
