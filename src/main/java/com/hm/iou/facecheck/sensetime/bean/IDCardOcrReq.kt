/*
 * Mutable holder pairing a file id and card side with an optional nested set of card fields.
 */
package com.hm.iou.facecheck.sensetime.bean

class IDCardOcrReq {
    var fileId: String ?= null
    var side: String ?= null
    var idCardInfoReq: IDCardInfoReq? = null
}
