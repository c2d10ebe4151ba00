/*
 * Declares the presenter step that confirms signing with the password and sign id returned by
 * authorization.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.BaseMarker

/**
 * 出借人确认页的操作：签约授权后确认（需要时先支付）
 */
interface QJCodePayPresenterContract : BaseMarker {

    fun confirmSign(signPwd: String, signId: String)
}
