/*
 * Repeats the methods of ElecQianTiaoDisputeView and ElecQianTiaoOriginationView as its own
 * declarations instead of extending those interfaces. An implementation is therefore not typed as
 * either view, and any signature change must be copied by hand. All eight origination methods
 * appear here; of the dispute methods, setDisputeReason does not.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.sharedata.dict.OverdueRateEnum

/**
 * Combines the dispute callbacks and the origination callbacks, so one screen can render both
 * parts. Keep the signatures matching the separate views.
 */
interface ElecQianTiaoFullView : HMBaseView {

    fun showEvidence(data: ElecQiantiaoAboutEvidenceBean?)

    fun setDisputeDate(branch: String?)

    fun setDisputeTitle(title: String?)

    fun setDisputeType(disputeTypeValue: String?, disputeType: ElecQianTiaoTypeBean?)

    fun setDisputeParties(leaderName: String?, partner1: String?, partner2: String?)

    fun setEvidenceText(evidenceText: String?)

    /**
     * From here on the methods match ElecQianTiaoOriginationView in the same order.
     */
    fun setBorrowerName(borrowerName: String?)

    fun setRepayDays(repayDays: Int?)

    fun setOverdueRate(overdueRate: OverdueRateEnum?)

    fun showDisputeOrigination(bean: ElecQiantiaoDisputeOriginationBean?)

    fun setAccountType(accountType: String?, accountTypeEnum: AccountTypeEnum?)

    fun setLoanPurpose(loanPurpose: String?)

    fun setRemark(remark: String?)

    fun setDate(date: String?)
}
