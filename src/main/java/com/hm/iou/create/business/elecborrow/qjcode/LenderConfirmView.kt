package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.CouponAdapter
import com.hm.iou.create.business.comm.PackageAdapter

/**
 * Display contract for the lender confirm screen. Every text argument of showLenderInfo is
 * non-null, so callers must map missing values first.
 */
internal interface LenderConfirmView : HMBaseView {

    fun showLenderInfo(senderName: String,
                       senderMobile: String,
                       loanerEmail: String,
                       loanerAccountNo: String,
                       confirmTime: String,
                       operationDeadline: String)

    fun showSealList(sealList: ArrayList<CouponAdapter.CouponItem>, selectIndex: Int)

    fun showSealLimit(limitText: Int, isLock: Int)

    /**
     * limitText is passed alongside the list and selected index so the view can render the limit
     * together with the package choices.
     */
    fun showPayList(payList: ArrayList<PackageAdapter.BusinessSelectItemBean>, selectIndex: Int, limitText: Int)

    fun showStepIndex(stepIndex: Int)

    fun setSealEnabled(show: Boolean)

    fun showStatusCode(statusCode: Int)

    fun showStatusText(statusText: String)

    fun showCountdown(countdown: Int)

    fun showRetryCount(retryCount: Int)

    fun showAmountText(amountText: String)

    fun showErrorCode(errorCode: Int)

    fun showErrorText(errorMsg: String)

}
