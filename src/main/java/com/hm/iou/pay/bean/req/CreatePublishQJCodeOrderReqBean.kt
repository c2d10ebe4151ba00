/*
 * Immutable pair of a non-null publishType integer and a non-null squareApplyId string.
 */
package com.hm.iou.pay.bean.req

data class CreatePublishQJCodeOrderReqBean(
        val publishType: Int,
        val squareApplyId: String
)
