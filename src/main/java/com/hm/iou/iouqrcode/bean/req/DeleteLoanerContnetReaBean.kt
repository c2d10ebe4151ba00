/*
 * Wraps a single content id, typed String here, unlike the Int contentId in
 * CloseLenderConfirmOrderReqBean.
 */
package com.hm.iou.iouqrcode.bean.req

data class DeleteLoanerContnetReaBean(val contentId: String)
