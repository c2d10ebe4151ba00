/*
 * Immutable pair of iouId and iouKind; unlike CreateIouDraftResBean, iouKind is a String here.
 */
package com.hm.iou.create.bean

data class ElecQiantiaoDraftResBean(
        val iouId: String,
        val iouKind: String
)
