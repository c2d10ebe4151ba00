/*
 * Draft-creation request where all six fields are non-null and required.
 */
package com.hm.iou.create.bean.req

data class CreateIouDraftReqBean(
    val borrowerAccount: String,
    val borrowerEmail: String,
    val borrowerRecvWay: Int,
    val iouQrCode: String,
    val todo: String,
    val transDeadLine: String
)
