/*
 * Mutable holder of a file type code, a nullable file id list and a serial number.
 */
package com.hm.iou.facecheck.sensetime.bean

class SaveFaceCheckDataReq {
    var fileType: Int = 0
    var fileIdList: List<String>? = null
    var serialno: String? = null
}
