/*
 * One label's name and code, plus whether it is checked.
 */
package com.hm.iou.iouqrcode.bean

class LabelBean {
    var name: String? = null
    var code: String? = null
    var ifCheck: Boolean = false
}
