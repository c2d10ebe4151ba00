/*
 * Adds one call to BusinessBaseView that takes a nullable IOU id, code and password.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.create.business.comm.BusinessBaseView

/**
 * 欠条签署：确认并生成欠条
 */
interface ElecQianTiaoBusinessView : BusinessBaseView {
    fun confirmBorrow(iouId: String?, code: String?, password: String?)
}
