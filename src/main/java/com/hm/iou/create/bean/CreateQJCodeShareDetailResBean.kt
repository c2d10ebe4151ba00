/*
 * Immutable data class holding a content picture URL and a squareApplyId, both non-null strings.
 */
package com.hm.iou.create.bean

data class CreateQJCodeShareDetailResBean(
        val contentPicUrl: String,
        val squareApplyId: String
)
