/*
 * Callbacks the recharge presenter uses to hand the page its time-card list, a load failure, the
 * active VIP card, or the VIP packages on sale.
 */
package com.hm.iou.pay.business.timecard

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.bank.TimeCardInfo
import com.hm.iou.pay.bean.VipCardUseBean
import com.hm.iou.pay.business.timecard.view.VipCardPackageItem

/**
 * 次卡充值页面
 */
interface TimeCardRechargeView : HMBaseView {

    fun showTimeCardList(list: List<TimeCardInfo>)

    fun showInitFail(msg: String?)

    fun showVipCardUse(bean: VipCardUseBean)

    fun showVipCardPackages(list: MutableList<VipCardPackageItem>)
}
