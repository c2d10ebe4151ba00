/*
 * Read-only response holding a borrower ID and two dates, all nullable strings.
 */
package com.hm.iou.create.bean

data class QjCodeGetLenderConfirmInfoResBean(

    /**
     * 借款人ID
     */
    val borrowerId: String?,

    /**
     * 最晚放款时间
     */
    val transDeadLine: String?,

    /**
     * 约定还款时间
     */
    val scheduleReturnDate: String?
)
