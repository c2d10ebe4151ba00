/*
 * Carries a close reason text and an integer content id, both required.
 */
package com.hm.iou.iouqrcode.bean.req

data class CloseLenderConfirmOrderReqBean(val closeReason: String, val contentId: Int)
