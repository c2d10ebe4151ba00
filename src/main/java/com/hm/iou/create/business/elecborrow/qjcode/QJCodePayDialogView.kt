/*
 * Declares callbacks that report a payment outcome as code, status text and payment number, or an
 * error message.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.HMBaseView

interface QJCodePayDialogView : HMBaseView {

    fun showPayResult(code: String?, statusDesc: String?, pay_no: String?)

    fun showPayError(errorInfo: String?)

}
