/*
 * Paging body for fetchLetterOrders, carrying page number and page size.
 */
package com.hm.iou.lawyer.bean.req

data class GetLawyerLetterOrderListReqBean(val pageNo: Int, val pageSize: Int)
