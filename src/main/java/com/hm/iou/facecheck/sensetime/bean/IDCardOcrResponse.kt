/*
 * Mutable holder of identity card fields; every string starts null, but sex is a non-null Int, so
 * an unset value reads as 0.
 */
package com.hm.iou.facecheck.sensetime.bean

class IDCardOcrResponse {
    var idNum: String? = null
    var address: String? = null
    var authority: String? = null
    var day: String? = null
    var month: String? = null
    var nation: String? = null
    var name: String? = null
    var sex: Int = 0
    var timelimit: String? = null
    var year: String? = null
    var sn: String? = null
}
