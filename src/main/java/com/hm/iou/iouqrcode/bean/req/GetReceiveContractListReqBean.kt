/*
 * Pairs a borrow code with a page number and page size.
 */
package com.hm.iou.iouqrcode.bean.req

data class GetReceiveContractListReqBean(val borrowCode: String, val page: Int, val size: Int)
