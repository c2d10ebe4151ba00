/*
 * Declares, on BaseMarker, the payment screen's calls; setIouId and the selections pass nullable
 * ids, and the other calls take no arguments.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker

/**
 * 欠条签署付费页：签章次数、套餐、优惠券及支付
 */
interface ElecQianTiaoSignView : BaseMarker {
    fun setIouId(id: String?)

    fun submitPayment()

    fun enableAutoRecharge()

    fun disableAutoRecharge()

    fun onCouponSelected(id: String?)

    fun onPackageSelected(id: String?)

    fun showSignNumbers()

    fun showPackageList()

    fun showNotice()

    fun showCouponList()
}
