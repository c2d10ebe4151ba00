/*
 * Carries two counts: arbitration defence entries and borrow codes.
 */
package com.hm.iou.jietiao.bean

data class HomeModelCountResBean(
    val countArbDefend: Int,//仲裁应诉数量
    val countBorrowCode: Int//借款码数量
)
