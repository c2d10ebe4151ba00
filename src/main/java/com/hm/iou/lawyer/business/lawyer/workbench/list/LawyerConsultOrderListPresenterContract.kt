/*
 * Paging contract for lawyer order list presenters: load the first page, append the next page, or
 * reload on demand.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import com.hm.iou.base.mvp.BaseMarker

/**
 * 律师订单列表（律师咨询、邀请接单）
 */
interface LawyerConsultOrderListPresenterContract : BaseMarker {
    fun loadFirstPage()
    fun loadNextPage()
    fun refreshIfNeeded()
}
