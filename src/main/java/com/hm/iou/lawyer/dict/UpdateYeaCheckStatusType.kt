/*
 * Review status of an annual-inspection update; only the success code 2 has a constant.
 */
package com.hm.iou.lawyer.dict

/**
 * 年检信息更新的审核状态
 */
enum class UpdateYeaCheckStatusType(val status: Int) {
    SUCCESS(2)
}
