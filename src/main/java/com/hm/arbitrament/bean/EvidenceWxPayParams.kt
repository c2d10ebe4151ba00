/*
 * Holds the payment request fields for one order, all nullable strings that Gson maps from JSON.
 */
package com.hm.arbitrament.bean

import com.google.gson.annotations.SerializedName

class EvidenceWxPayParams {
    var sign: String? = null
    var orderId: String? = null
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    /**
     * Gson reads and writes this field under the JSON key package, which Kotlin reserves as a
     * keyword.
     */
    @SerializedName("package")
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null

}
