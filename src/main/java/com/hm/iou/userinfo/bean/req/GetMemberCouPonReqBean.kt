package com.hm.iou.userinfo.bean.req

/**
 * Request body carrying only the coupon ID to fetch; the ID is required and non-null.
 */
data class GetMemberCouPonReqBean(
        val couponId: String//优惠券ID
)
