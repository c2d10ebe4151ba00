/*
 * Serializable code and name pair, both nullable and mutable.
 */
package com.hm.iou.create.bean

import java.io.Serializable

//欠款类型
class ElecQianTiaoTypeBean : Serializable {
    var code: String? = null
    var name: String? = null
}
