/*
 * Mutable holder of six nullable strings, ids and card details, each null until the caller sets
 * it.
 */
package com.hm.iou.facecheck.sensetime.bean

class LivenessVerifyReq {
    var appLivenessRequestId: String? = null
    var idCardFrontSn: String? = null
    var idCardNum: String? = null
    var name: String? = null
    var photoId: String? = null
    var protobufId: String? = null
}
