/*
 * Review status of a law firm change; only the success code 2 has a constant.
 */
package com.hm.iou.lawyer.dict

/**
 * 律所变更的审核状态
 */
enum class UpdateLawFirmStatusType(val status: Int) {
    SUCCESS(2)
}
