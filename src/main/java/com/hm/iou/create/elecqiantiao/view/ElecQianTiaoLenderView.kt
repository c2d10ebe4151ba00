/*
 * Declares, on BaseMarker, the lender screen's operations. Each update takes one nullable value,
 * or an account paired with its AccountTypeEnum, and sits alongside refresh, submit and an
 * interest-limit save that takes a request bean.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.sharedata.dict.OverdueRateEnum

/**
 * 欠条创建页：出借方填写的内容写入草稿，提交生成欠条
 */
interface ElecQianTiaoLenderView : BaseMarker {
    fun refreshView()

    fun submitContract()

    fun updateReturnDate(scheduleReturnDate: String?)

    fun updateLoanerAccount(account: String?, type: AccountTypeEnum?)

    fun updateAppendTreaty(remark: String?)

    fun updateLoanerEmail(date: String?)

    /**
     * The interest update takes a nullable day count, not an amount.
     */
    fun updateInterest(payDays: Int?)

    fun updateOverdueRate(rate: OverdueRateEnum?)

    fun updateDispute(bean: ElecQiantiaoDisputeOriginationBean?)

    fun saveInterestLimitInfo(reqBean: SaveSuperInterestLimitInfoReqBean)
}
