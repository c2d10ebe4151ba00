/*
 * Immutable request payload holding amounts, term, two party names, two date strings and a type
 * code; it has no logic beyond data-class equality and copying.
 */
package com.hm.iou.iouqrcode.bean.req

data class SaveSuperInterestLimitInfoReqBean(val amount: Int, val deadLine: Int,
                                             val operatorName: String, val otherName: String,
                                             val scheduleReturnDate: String,
                                             val totalInterest: Int,
                                             val transDate: String, val type: Int) {
}
