/*
 * Customer order list with pull-to-refresh and load-more, both passed to the presenter, which also
 * handles item taps by position. Each resume calls refreshIfNeeded, so events posted while the
 * user was elsewhere can trigger a reload. A full-page loading view covers the first load, the
 * empty state and the error state, while the adapter's footer covers paging.
 */
package com.hm.iou.lawyer.business.user.order

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.uikit.EmptyLoadMoreView
import kotlinx.android.synthetic.main.lawyer_activity_order_list.*

/**
 * 用户端我的订单
 */
class OrderListActivity : HMBaseActivity<OrderListPresenterImpl>(), OrderListView {

    private val adapter = OrderItemAdapter()

    override val layoutId = R.layout.lawyer_activity_order_list

    override fun initPresenter() = OrderListPresenterImpl(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        rv_order_list.layoutManager = LinearLayoutManager(this)
        adapter.setLoadMoreView(EmptyLoadMoreView())
        adapter.bindToRecyclerView(rv_order_list)
        refresh_layout.setOnRefreshListener { mPresenter?.refresh() }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter?.loadMore() }, rv_order_list)
        adapter.setOnItemClickListener { _, _, position -> mPresenter?.openOrder(position) }
        mPresenter?.refresh()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.refreshIfNeeded()
    }

    override fun finishLoadMore() = adapter.loadMoreComplete()

    override fun clearOrders() = adapter.setNewData(null)

    // When the list is not empty, the loading view is hidden through setLoading(false) rather than
    // left in its previous state.
    override fun setEmptyVisible(visible: Boolean) = if (visible) showEmptyView() else setLoading(false)

    // Retry from the error view reloads from page one.
    override fun showErrorMessage(msg: String?) = loading_view.showDataFail(msg) { mPresenter?.refresh() }

    // Replaces all items each time; the presenter sends every loaded order again after each page.
    override fun showOrderItems(items: List<OrderItem>) = adapter.setNewData(items)

    override fun finishRefresh() {
        refresh_layout.finishRefresh()
    }

    /**
     * 没有更多订单
     */
    override fun showLoadingView3() = adapter.loadMoreEnd()

    override fun setLoading(loading: Boolean) {
        if (loading) {
            loading_view.showDataLoading()
        } else {
            loading_view.stopLoadingAnim()
            loading_view.visibility = View.GONE
        }
    }

    override fun showEmptyView() = loading_view.showDataEmpty("还没有订单哦~")
}
