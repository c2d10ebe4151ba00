/*
 * Body for fetchConsultOrderDetail: a required orderId plus a nullable spType.
 */
package com.hm.iou.lawyer.bean.req

data class LawyerConsultOrderDetailReqBean(val orderId: String, val spType: Int?)
