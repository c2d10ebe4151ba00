/*
 * Paging body for fetchMyOrders, plus an Int orderType code.
 */
package com.hm.iou.lawyer.bean.req

data class GetLawyerMyOrderListReqBean(val pageNo: Int, val pageSize: Int, val orderType: Int)
