/*
 * Response with a needPay flag and a nullable LoanerPackage.
 */
package com.hm.iou.create.bean

data class QjCodeLenderConfirmNeedPayResBean(val loanerPackage: LoanerPackage?, val needPay: Boolean)
