/*
 * Immutable request fields: IOU id, seal id and transaction password.
 */
package com.hm.iou.create.bean.req

data class ElecReceivePdfReqBean(val iouId: String,
                                 val sealId: String,
                                 val transPswd: String)
