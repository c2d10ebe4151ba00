/*
 * Immutable holder for a single billId, which may be null.
 */
package com.hm.iou.pay.bean.req

data class CreateLawyerLetterReqBean(
        val billId: String?
)
