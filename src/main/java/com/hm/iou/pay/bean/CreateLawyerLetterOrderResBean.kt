package com.hm.iou.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * 创建律师函订单返回数据：调起微信支付的参数
 */
class CreateLawyerLetterOrderResBean(
        val appid: String?,
        val noncestr: String?,
        val orderId: String?,
        @SerializedName("package") val packageValue: String?,
        val partnerid: String?,
        val prepayid: String?,
        val sign: String?,
        val timestamp: String?
)
