/*
 * View contract for a paged list of OrderItem rows. The presenter hands it items, ends refresh and
 * load-more, and switches the empty, loading and error states.
 */
package com.hm.iou.lawyer.business.user.order

import com.hm.iou.base.mvp.HMBaseView

interface OrderListView : HMBaseView {

    fun finishLoadMore()
    fun clearOrders()
    fun setEmptyVisible(visible: Boolean)
    fun showErrorMessage(msg: String?)
    fun showOrderItems(items: List<OrderItem>)
    fun finishRefresh()
    fun showLoadingView3()
    fun setLoading(loading: Boolean)
    fun showEmptyView()
}
