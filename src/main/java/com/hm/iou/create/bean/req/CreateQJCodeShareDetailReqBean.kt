/*
 * Holds request values fixed at construction, plus one optional id set later.
 */
package com.hm.iou.create.bean.req

data class CreateQJCodeShareDetailReqBean(
        val amount: Int,
        val borrowerAccount: String,
        val borrowerEmail: String,
        val borrowerName: String,
        val borrowerRecvWay: Int,
        val interest: Int,
        val loanerIdCardWith: String,
        val loanerName: String,
        val overdueInterestType: Int,
        val returnMode: String,
        val scheduleReturnDate: String,
        val todo: String,
        val transDeadLine: String
) {
    /**
     * Declared outside the constructor, so data-class equals, hashCode, toString and copy ignore
     * it.
     */
    var squareApplyId: String? = null
}
