/*
 * Callbacks one status tab needs from MyOrderListPagePresenter: replacing rows, loading, error and
 * empty states, the load-more outcomes, and stopping pull-to-refresh.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import com.hm.iou.base.mvp.HMBaseView

/**
 * 律师我的订单，某一状态Tab下的列表
 */
interface MyOrderListPageView : HMBaseView {
    fun showOrders(list: List<LawyerConsultOrderListItem>?)
    fun clearOrders()
    fun setLoading(loading: Boolean)
    fun showError(msg: String?)
    fun showEmptyState(empty: Boolean)
    fun showLoadMoreComplete()
    fun showLoadMoreEnd()
    fun showLoadMoreFail()
    fun hideRefreshing()
    fun clearViewCache()
}
