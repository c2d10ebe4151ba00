/*
 * Body for finishOrder. Order, result id and summary are required, and resources may be null.
 */
package com.hm.iou.lawyer.bean.req

data class LawyerFinishOrderReqBean(val orderId: String, val resultId: String, val summary: String, val resources: List<String>?)
