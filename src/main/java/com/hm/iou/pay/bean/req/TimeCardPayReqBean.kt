package com.hm.iou.pay.bean.req

/**
 * 购买次卡创建订单：packageId 套餐id，channel 支付渠道（1=微信）
 */
data class TimeCardPayReqBean(
        val packageId: String?,
        val channel: Int,
        val couponId: String? = null
)
