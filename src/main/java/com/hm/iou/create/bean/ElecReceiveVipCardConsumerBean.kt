/*
 * Immutable data class holding a consume date, content text and order number, each of which may be
 * null.
 */
package com.hm.iou.create.bean

data class ElecReceiveVipCardConsumerBean(
        val consumeDate: String?,
        val content: String?,
        val order: Int? //序号
)
