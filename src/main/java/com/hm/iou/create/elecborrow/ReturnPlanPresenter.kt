/*
 * Presenter contract for the return plan screen: takes a borrow id, shows signature counts,
 * notices, packages and coupons, selects them, toggles seal and confirms recharge.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	  还款计划页Presenter
 *
 */

interface ReturnPlanPresenter : BaseMarker {

    fun setBorrowId(borrowId: String?)

    fun showSignNumInfo()

    fun showNotice()

    fun showPackageList()

    fun showCouponList()

    fun selectPackage(packageId: String?)

    fun selectCoupon(couponId: String?)

    fun enableSeal()

    fun disableSeal()

    fun confirmRecharge()
}
