/*
 * Mutable holder of front and back card serials, both null until set.
 */
package com.hm.iou.facecheck.sensetime.bean

class OcrConfirmReq {

    var idCardFrontSn: String ? = null
    var idCardBackSn: String ? = null
}
