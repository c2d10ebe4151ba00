/*
 * Mutable holder of confirmed card fields and image URLs; unlike the nullable strings,
 * confirmIdCardResidue is non-null and starts at 0 when not set.
 */
package com.hm.iou.facecheck.sensetime.bean

class OcrConfirmResponse {
    var idCardBackSn: String? = null
    var idCardBackUrl: String? = null
    var idCardFrontSn: String? = null
    var idCardFrontUrl: String? = null
    var idNum: String? = null
    var name: String? = null
    var sex: String ?= null
    var timelimit: String? = null
    var confirmIdCardResidue = 0 //0表示身份证校验次数已用完，大于0表示剩余校验次数
}
