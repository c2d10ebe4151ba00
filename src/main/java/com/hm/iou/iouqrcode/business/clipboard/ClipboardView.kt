/*
 * The screen contract the presenter drives: loading and error states, a choice between the detail
 * and out-of-date layouts, and field setters. The field setters receive strings that are already
 * formatted.
 */
package com.hm.iou.iouqrcode.business.clipboard

import com.hm.iou.base.mvp.HMBaseView

interface ClipboardView : HMBaseView {

    fun showName(name: String?)

    fun showUid(uid: String?)

    fun showAvatar(avatar: String?)

    fun showAmount(amount: String?)

    fun showBorrowTime(time: String?)

    fun showInterest(interest: String?)

    fun showReturnWay(returnWay: String?)

    fun showReturnTime(time: String?)

    fun showOverdueInterest(overdue: String?)

    fun showDetailView()

    fun showOutOfDateView()

    fun showLoadError(msg: String?)

    fun showLoading(show: Boolean)
}
