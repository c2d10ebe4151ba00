/*
 * Immutable value holder grouping amount, deadline, both party names, schedule and transaction
 * dates, total interest and type.
 */
package com.hm.iou.create.bean.req

data class SaveSuperInterestLimitInfoReqBean(val amount: Int, val deadLine: Int, val operatorName: String
                                             , val otherName: String, val scheduleReturnDate: String, val totalInterest: Int, val transDate: String, val type: Int)
