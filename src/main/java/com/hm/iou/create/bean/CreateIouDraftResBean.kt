/*
 * Data class pairing a string iouId with an integer iouKind; both properties are var, so they can
 * be reassigned.
 */
package com.hm.iou.create.bean

data class CreateIouDraftResBean(
    var iouId: String,
    var iouKind: Int
)
