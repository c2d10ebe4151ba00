/*
 * Shows a pull-to-refresh, load-more list of lawyer orders and hands every data decision to a
 * presenter chosen from the "list_type" intent extra. Refresh, load-more and error-retry gestures
 * call the presenter's loadFirstPage or loadNextPage. The presenter answers through this class's
 * view methods, which drive the loading view, the adapter rows and the load-more footer state. A
 * tapped row opens the consult or letter detail screen according to its order type, and onResume
 * lets the presenter reload if it has flagged a change.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.business.lawyer.workbench.order.ConsultDetailActivity
import com.hm.iou.lawyer.business.lawyer.workbench.order.OrderDetailActivity
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.uikit.EmptyLoadMoreView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.lawyer_activity_order_list.*

class LawyerConsultOrderListActivity : HMBaseActivity<HMBasePresenter<LawyerConsultOrderListView>>(), LawyerConsultOrderListView {

    companion object {
        //列表类型：邀请接单
        const val EXTRA_KEY_LIST_TYPE = "list_type"
        /**
         * With this value, initPresenter builds InviteOrderListPresenter without its third
         * argument; LIST_TYPE_LETTER builds the same presenter with true.
         */
        const val LIST_TYPE_INVITE = "invite"
        //列表类型：律师函订单
        const val LIST_TYPE_LETTER = "letter"
    }

    private var adapter: OrderListAdapter? = null

    // Every presenter returned by initPresenter must also implement
    // LawyerConsultOrderListPresenterContract, or this cast throws ClassCastException on first
    // use.
    private val presenter get() = mPresenter as LawyerConsultOrderListPresenterContract

    // A missing or unrecognised extra, including null from getStringExtra, falls back to
    // LawyerConsultOrderListPresenter.
    override fun initPresenter(): HMBasePresenter<LawyerConsultOrderListView> =
            when (intent.getStringExtra(EXTRA_KEY_LIST_TYPE)) {
                LIST_TYPE_INVITE -> InviteOrderListPresenter(this, this)
                LIST_TYPE_LETTER -> InviteOrderListPresenter(this, this, true)
                else -> LawyerConsultOrderListPresenter(this, this)
            }

    override val layoutId = R.layout.lawyer_activity_order_list

    // The retry button on the failure view restarts from page one rather than repeating the failed
    // request.
    override fun showError(msg: String?) {
        loading_view.showDataFail(msg, View.OnClickListener {
            presenter.loadFirstPage()
        })
    }

    // Hiding the empty state also stops the animation and removes the whole loading view, the same
    // as showLoading(false).
    override fun showEmptyState(show: Boolean) {
        if (show) {
            loading_view.showDataEmpty("没有相关订单哦~")
        } else {
            loading_view.stopLoadingAnim()
            loading_view.setVisibility(View.GONE)
        }
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        adapter = OrderListAdapter(mContext)
        rv_order_list.layoutManager = LinearLayoutManager(this)
        // The load-more footer is replaced with EmptyLoadMoreView before the adapter is bound.
        adapter?.setLoadMoreView(EmptyLoadMoreView())
        adapter?.bindToRecyclerView(rv_order_list)
        rv_order_list.adapter = adapter
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(it: RefreshLayout) {
                presenter.loadFirstPage()
            }
        })
        // The adapter fires this as the list scrolls near its end. The presenter must then call
        // showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFail, or the footer stays in its
        // loading state.
        adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {

            override fun onLoadMoreRequested() {
                presenter.loadNextPage()
            }
        }, rv_order_list)

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item: LawyerConsultOrderListItem? = adapter.getItem(position) as LawyerConsultOrderListItem?
            item?.let {
                when {
                    // Rows are routed by comparing description strings. Any description other than
                    // the consult one, including null, opens OrderDetailActivity.
                    it.getOrderTypeDesc().equals(OrderType.Consult.desc) -> {
                        //法律咨询
                        var intent = Intent(mContext, ConsultDetailActivity::class.java)
                        // Extras are added only when present, and the relation id is sent as a
                        // String. For example, a relation id of -1 becomes "-1".
                        item.getBillId()?.let {
                            intent.putExtra("order_id", it)

                        }
                        item.getRelationId()?.let {
                            intent.putExtra("relation_id", "${it}")
                        }
                        startActivity(intent)
                    }
                    else -> {
                        //代写函
                        var intent = Intent(mContext, OrderDetailActivity::class.java)
                        item.getBillId()?.let {
                            intent.putExtra("order_id", it)

                        }
                        item.getRelationId()?.let {
                            intent.putExtra("relation_id", "${it}")
                        }
                        startActivity(intent)
                    }
                }
            }
        }
        // This is the first request when the screen opens; later reloads come from refresh, retry
        // or onResume.
        presenter.loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // This reloads only if the presenter has recorded an order status change since its last
        // successful first-page load.
        presenter.refreshIfNeeded()
    }

    override fun clearList() {
        // Clears all rows so the following showOrderList starts from an empty adapter.
        adapter?.setNewData(null)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            loading_view.showDataLoading()
        } else {
            loading_view.stopLoadingAnim()
            loading_view.setVisibility(View.GONE)
        }
    }

    override fun showOrderList(items: List<LawyerConsultOrderListItem>?) {
        adapter?.setNewData(items)
    }

    override fun finishRefresh() {
        refresh_layout.finishRefresh()
    }

    override fun showLoadMoreComplete() {
        adapter?.loadMoreComplete()
    }

    override fun showLoadMoreEnd() {
        adapter?.loadMoreEnd()
    }

    override fun showLoadMoreFail() {
        adapter?.loadMoreFail()
    }

}
