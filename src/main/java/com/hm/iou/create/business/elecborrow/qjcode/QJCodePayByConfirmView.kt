/*
 * Declares the view callbacks that show loading and report a successful signing.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.HMBaseView

interface QJCodePayByConfirmView : HMBaseView {

    fun showLoading()


    fun showSignSuccess()

}
