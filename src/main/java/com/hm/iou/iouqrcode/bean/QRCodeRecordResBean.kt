/*
 * Holds a list of QRCodeRecordBean records together with historyTab and total values.
 */
package com.hm.iou.iouqrcode.bean

data class QRCodeRecordResBean(
        val list: List<QRCodeRecordBean>,
        val historyTab: Int,
        val total: Int
)
