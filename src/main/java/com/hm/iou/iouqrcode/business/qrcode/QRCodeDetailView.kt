/*
 * Callbacks the presenter drives: showLoading before each request, then either hideLoading with
 * showBorrowCodeDetail, or showLoadError with the failure message.
 */
package com.hm.iou.iouqrcode.business.qrcode

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.bean.BorrowCodeDetailRouteBean

interface QRCodeDetailView : HMBaseView {

    fun showLoading()

    fun hideLoading()

    fun showLoadError(msg: String?)

    fun showBorrowCodeDetail(data: BorrowCodeDetailRouteBean?)

}
