/*
 * Callbacks for a paged lawyer order list screen: loading, error and empty states, clearing and
 * showing rows, ending refresh, and the three load-more outcomes.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import com.hm.iou.base.mvp.HMBaseView

/**
 * 律师咨询订单列表
 */
interface LawyerConsultOrderListView : HMBaseView {
    fun showLoading(show: Boolean)
    fun showError(msg: String?)
    fun showEmptyState(show: Boolean)
    fun clearList()
    fun showOrderList(items: List<LawyerConsultOrderListItem>?)
    fun finishRefresh()
    fun showLoadMoreComplete()
    fun showLoadMoreEnd()
    fun showLoadMoreFail()
}
