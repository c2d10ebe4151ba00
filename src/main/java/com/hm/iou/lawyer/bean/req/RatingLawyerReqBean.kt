/*
 * Mutable body for rateLawyer: bill id, text, and two Int scores that default to 0.
 */
package com.hm.iou.lawyer.bean.req

class RatingLawyerReqBean {
    var billId: String? = null
    var content: String? = null
    var attitudeScore: Int = 0
    var professionalScore: Int = 0
}
