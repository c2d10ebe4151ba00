/*
 * Extends HMBaseView with the origination setters, one per field, and every parameter is nullable;
 * ElecQianTiaoFullView repeats these eight signatures.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.sharedata.dict.OverdueRateEnum

interface ElecQianTiaoOriginationView : HMBaseView {

    fun setBorrowerName(borrowerName: String?)

    fun setRepayDays(repayDays: Int?)

    fun setOverdueRate(overdueRate: OverdueRateEnum?)

    fun showDisputeOrigination(bean: ElecQiantiaoDisputeOriginationBean?)

    /**
     * The account type is passed both as text and as its AccountTypeEnum.
     */
    fun setAccountType(accountType: String?, accountTypeEnum: AccountTypeEnum?)

    fun setLoanPurpose(loanPurpose: String?)

    fun setRemark(remark: String?)

    fun setDate(date: String?)
}
