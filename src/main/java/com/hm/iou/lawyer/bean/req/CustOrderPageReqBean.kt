/*
 * Paging body for fetchCustomerOrders: required page number and page size.
 */
package com.hm.iou.lawyer.bean.req

data class CustOrderPageReqBean(val pageNo: Int, val pageSize: Int)
