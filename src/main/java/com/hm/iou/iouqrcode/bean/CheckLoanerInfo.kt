/*
 * Lender details checked against a loan: amount, contact and payout account, repayment plan, and
 * transfer and repayment deadlines.
 */
package com.hm.iou.iouqrcode.bean

class CheckLoanerInfo {

    /**
     * Double, 借款金额
     */
    var amount: Double = 0.0

    /**
     * String，出借人ID
     */
    var loanerId: String? = null

    /**
     * String，出借人姓名
     */
    var loanerName: String? = null

    /**
     * String，出借人手机号
     */
    var loanerMobile: String? = null

    /**
     * String，出借人邮箱
     */
    var loanerEmail: String? = null

    /**
     * String, 还款计划
     */
    var returnMode: String? = null

    /**
     * String，出借人汇款银行卡号
     */
    var loanerAccount: String? = null

    /**
     * String, 最晚转账时间
     */
    var transDeadLine: String? = null

    /**
     * String, 计划还款日期
     */
    var scheduleReturnDate: String? = null

    /**
     * An integer code whose values are not defined here; it stays 0 until set.
     */
    var loanerRemitWay: Int = 0

}
