/*
 * View contract for the create screen; it adds a way to show the agreement result text.
 */
package com.hm.iou.iouqrcode.business.create

import com.hm.iou.base.mvp.HMBaseView

interface CreateView : HMBaseView {
    fun showResult(msg: String)
}
