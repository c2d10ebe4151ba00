/*
 * Pairs a module name with its labels; data-class equality compares both.
 */
package com.hm.iou.iouqrcode.bean

data class FiltrateBean(
    val labels: List<LabelBean>,
    val moduleName: String
)
