/*
 * Paging body for fetchConsultOrders, carrying page number and page size.
 */
package com.hm.iou.lawyer.bean.req

data class GetLawyerConsultOrderListReqBean(val pageNo: Int, val pageSize: Int)
