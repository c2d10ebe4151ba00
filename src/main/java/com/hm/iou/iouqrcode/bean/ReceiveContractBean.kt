/*
 * Immutable contract entry with amount, both parties' names, ids, repayment description, scheduled
 * date and status code.
 */
package com.hm.iou.iouqrcode.bean

data class ReceiveContractBean(
        val amount: Int,
        val borrowerName: String,
        val iouId: String,
        val justiceId: String,
        val loanerName: String,
        val returnWayDesc: String,
        val scheduleReturnDate: String,
        val iouStatus: Int
)
