/*
 * Lists what the lender confirm screen must show: seal and package lists with a selected index,
 * the seal limit and lock state, the current step, status code and text, a countdown, a retry
 * count, amount text, error text and a notice when the sign count falls short.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter

/**
 * Display contract for the lender confirm screen. toSelectPayType carries the chosen package
 * and coupon on to the pay type page.
 */
interface LenderConfirmView : HMBaseView {

    fun toSelectPayType(timeCardName: String?, timeCardPayMoney: String?, timeCardAddNum: String?,
                        packageId: String?, couponId: String?, couponDesc: String?)

    fun showSealList(sealList: ArrayList<PayCouponListAdapter.CouponItem>, selectIndex: Int)

    fun showSealLimit(limitText: Int, isLock: Int)

    fun showPayList(payList: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, needCount: Int, selectIndex: Int)

    fun showStepIndex(stepIndex: Int)

    fun setSealEnabled(show: Boolean)

    fun showStatusCode(statusCode: Int)

    fun showStatusText(statusText: String?)

    fun showCountdown(countdown: Int)

    fun showRetryCount(retryCount: Int)

    fun showAmountText(amountText: String)

    fun showSignCountNotEnough(exceedSignCount: Int)

    fun showErrorText(errorMsg: String)

}
