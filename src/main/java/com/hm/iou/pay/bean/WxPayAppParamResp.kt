package com.hm.iou.pay.bean

import com.google.gson.p.c_2

/**
 * Every field is nullable, so callers must check each value before starting a payment.
 */
data class WxPayAppParamResp(
        val appid: String?,
        val noncestr: String?,
        val orderId: String?,
        @c_2("package") val packageValue: String?,
        val partnerid: String?,
        val prepayid: String?,
        val sign: String?,
        val timestamp: String?
    )
