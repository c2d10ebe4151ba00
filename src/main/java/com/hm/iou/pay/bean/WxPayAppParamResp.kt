/*
 * Holds payment parameters as nullable strings, so any field missing from the parsed data stays
 * null.
 */
package com.hm.iou.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "package" to packageValue because package is a reserved word in Kotlin.
 */
data class WxPayAppParamResp(
        val appid: String?,
        val noncestr: String?,
        val orderId: String?,
        @SerializedName("package") val packageValue: String?,
        val partnerid: String?,
        val prepayid: String?,
        val sign: String?,
        val timestamp: String?
    )
