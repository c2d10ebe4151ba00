/*
 * Tells order kinds apart by a numeric type code with a display description.
 */
package com.hm.iou.lawyer.dict

/**
 * 1:律师函服务，2:律师咨询服务
 */
enum class OrderType constructor(public val type: Int, public val desc: String) {
    Letter(1, "律师函"),
    Consult(2, "律师咨询")
}
