/*
 * Holds a string code and an integer way, both required and immutable.
 */
package com.hm.iou.iouqrcode.bean.req

data class OperateQRCodeRecordReqBean(val code: String, val way: Int)
