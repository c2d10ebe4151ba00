/*
 * Mutable holder of front and back card serials, both nullable; it has the same shape as
 * OcrConfirmReq.
 */
package com.hm.iou.facecheck.sensetime.bean

class UpdateIdCardReq {

    var idCardFrontSn: String? = null
    var idCardBackSn: String? = null
}
