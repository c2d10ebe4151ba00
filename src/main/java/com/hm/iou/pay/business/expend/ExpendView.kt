/*
 * Contract for the time-card screen: header sign counts, the package list, and a failed initial
 * load.
 */
package com.hm.iou.pay.business.expend

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.bank.TimeCardInfo

/**
 * 我的次卡：签名次数及次卡列表
 */
interface ExpendView : HMBaseView {

    fun showSignNum(canUseNum: Int, lockNum: Int)

    fun showTimeCardList(list: List<TimeCardInfo>)

    fun showInitFail(msg: String?)
}
