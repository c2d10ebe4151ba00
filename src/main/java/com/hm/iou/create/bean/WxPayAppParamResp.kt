/*
 * Payment parameters parsed by Gson, with every field nullable.
 */
package com.hm.iou.create.bean

import com.google.gson.annotations.SerializedName

data class WxPayAppParamResp(
    val appid: String?,
    val noncestr: String?,
    val orderId: String?,
    @SerializedName("package")
    val packageCode: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: Int?
)
