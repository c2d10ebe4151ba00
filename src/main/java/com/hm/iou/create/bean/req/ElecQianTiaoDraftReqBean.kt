/*
 * Mutable draft request bean whose properties are all nullable and start null, so callers set only
 * the values they have.
 */
package com.hm.iou.create.bean.req

/**
 * 欠条草稿请求实体
 */
class ElecQianTiaoDraftReqBean {
    var appendTreaty: String? = null
    var borrowerEmail: String? = null
    var borrowerIDCardwith: String? = null
    var borrowerMobile: String? = null
    var borrowerName: String? = null
    /**
     * Code and name travel as two independent fields; the bean does not check that they match.
     */
    var certTypeCode: String? = null
    var certTypeName: String? = null
    var cutCertFileId: String? = null
    var cutCertFilePath: String? = null
    var disputeManageAlert: String? = null
    var disputeManageCode: String? = null
    var disputeManageName: String? = null
    var id: String? = null
    var interest: Int? = null           /* 利息 */
    var loanerAccount: String? = null
    var loanerEmail: String? = null
    var loanerName: String? = null
    var loanerRemitWay: Int? = null
    var originCertFileId: String? = null   //票据原件文件Id
    var originCertFilePath: String? = null //票据原件文件path
    var overdueInterestType: Int? = null
    /**
     * Stored as a whole number, so any fractional amount must be converted before assignment.
     */
    var oweAmount: Int? = null
    var oweTypeCode: String? = null
    var oweTypeName: String? = null
    var scheduleReturnDate: String? = null
    var todo: String? = null
    var transDate: String? = null
}
