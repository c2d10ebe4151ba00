/*
 * Holds a history flag together with a page number and page size.
 */
package com.hm.iou.iouqrcode.bean.req

data class GetQRCodeReqBean(val history: Boolean, val page: Int, val size: Int)
