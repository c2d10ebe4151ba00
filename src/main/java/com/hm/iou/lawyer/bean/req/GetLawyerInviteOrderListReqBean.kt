/*
 * Paging body for fetchInviteOrders, carrying page number and page size.
 */
package com.hm.iou.lawyer.bean.req

data class GetLawyerInviteOrderListReqBean(val pageNo: Int, val pageSize: Int)
