/*
 * Holds one square apply record; every field is nullable and mutable, so any value may be missing.
 */
package com.hm.iou.iouqrcode.bean

/**
 * Generated equals, hashCode and copy cover all fifteen fields.
 */
data class SquareApplyDataRes(
    var amount: Int?,
    var borrowerAccount: String?,
    var borrowerEmail: String?,
    var borrowerName: String?,
    var borrowerRecvWay: Int?,
    var interest: Int?,
    var justiceOrgn: String?,
    var loanerIdCardWith: String?,
    var loanerName: String?,
    var overdueInterestType: Int?,
    var returnMode: String?,
    var scheduleReturnDate: String?,
    var squareApplyId: String?,
    var todo: String?,
    var transDeadLine: String?
)
