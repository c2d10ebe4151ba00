/*
 * Declares the actions of the signing-fee page: loading data, loading VIP data, showing sign
 * counts, packages, notices and coupons, and confirming payment.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * 签章费用：签章次数、充值套餐、优惠券及支付
 */
interface ElecReceiveConsumerPresenter: BaseMarker {
    fun loadData()

    fun loadDataForVip()

    fun showSignNum()

    fun showPackageList()

    fun showNotice()

    fun showCouponList()

    fun confirmPay()
}
