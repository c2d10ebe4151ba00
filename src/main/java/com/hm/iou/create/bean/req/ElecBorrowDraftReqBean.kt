/*
 * Mutable request bean filled field by field; every property starts null so unset values stay
 * absent, except loanerRemitWay, which defaults to zero.
 */
package com.hm.iou.create.bean.req

class ElecBorrowDraftReqBean {
    var amount: Int? = null
    var appendTreaty: String? = null
    var borrowerAccount: String? = null
    var borrowerEmail: String? = null
    var borrowerName: String? = null
    var borrowerRecvWay: Int? = null
    var id: String? = null
    var interest: Int? = null
    var loanerAccount: String? = null
    var loanerEmail: String? = null
    var loanerIDCardwith: String? = null
    var loanerName: String? = null
    /**
     * Non-nullable, so it always carries a value, zero when never assigned.
     */
    var loanerRemitWay: Int = 0
    var othersMobile: String? = null
    var overdueInterestType: Int? = null
    var returnMode: String? = null
    var scheduleReturnDate: String? = null
    var todo: String? = null
    var transDeadLine: String? = null
}
