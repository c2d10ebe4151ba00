/*
 * Shows one tab of the lawyer's order list, filtered by a LawyerOrderTabStatus that create stores
 * in the fragment arguments. _initData first resolves the status. It then wires the RecyclerView,
 * pull-to-refresh, load-more and item clicks, and only after that hands the status to the
 * presenter. The presenter drives the screen through the view callbacks below: it fills or clears
 * the adapter, ends refresh and load-more, and switches the shared HMLoadingView between loading,
 * empty and error states. Resume events are forwarded to the presenter, and the status is written
 * back on save so the tab keeps its filter.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hm.iou.base.mvp.HMBaseFragment
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.business.lawyer.workbench.order.ConsultDetailActivity
import com.hm.iou.lawyer.business.lawyer.workbench.order.OrderDetailActivity
import com.hm.iou.lawyer.dict.LawyerOrderTabStatus
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.uikit.EmptyLoadMoreView
import com.hm.iou.uikit.HMLoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.HashMap


class OrderListFragment : HMBaseFragment<MyOrderListPagePresenter>(), MyOrderListPageView {
    private var adapter: OrderListAdapter? = null
    private var viewCache: HashMap<Any, Any>? = null
    private var orderStatus: LawyerOrderTabStatus = LawyerOrderTabStatus.ALL

    companion object Factory {
        /**
         * Passes the status through arguments under "order_status" instead of a constructor,
         * because the fragment manager recreates fragments with their arguments and no constructor
         * parameters.
         */
        fun create(orderStatus: LawyerOrderTabStatus): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            BundleHelper.put(bundle, "order_status", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.lawyer_fragment_list
    }

    override fun _initData(savedInstanceState: Bundle?) {

        val args = arguments
        // Precondition: the fragment must come from create, so the arguments hold a
        // LawyerOrderTabStatus under this key.
        orderStatus = args?.get("order_status") as LawyerOrderTabStatus
        // A saved state takes priority over the arguments. A missing or wrong-typed saved value
        // falls back to ALL.
        if (savedInstanceState != null) {
            orderStatus = savedInstanceState.get("order_status") as? LawyerOrderTabStatus
                    ?: LawyerOrderTabStatus.ALL

        }
        LogHelper.logInfo("tag==" + orderStatus.statusName)
        // The adapter stays null when the fragment has no activity, which is why every later
        // adapter call uses ?.
        adapter = activity?.let { OrderListAdapter(it) }
        val recyclerView = getRootView()?.findViewById<RecyclerView>(R.id.rv_list)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Replaces the library's default load-more footer with EmptyLoadMoreView.
        adapter?.setLoadMoreView(EmptyLoadMoreView())
        adapter?.bindToRecyclerView(recyclerView)
        recyclerView?.adapter = adapter

        getRootView()?.findViewById<SmartRefreshLayout>(R.id.rv_refresh)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getPresenter().refresh()
            }
        })

        // Scrolling to the end asks the presenter for the next page. The presenter reports the
        // outcome through showLoadMoreComplete, showLoadMoreEnd or showLoadMoreFail.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getPresenter().loadMore() }, recyclerView)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as LawyerConsultOrderListItem? ?: return@setOnItemClickListener
            // Consult orders open ConsultDetailActivity and every other type opens
            // OrderDetailActivity. Both receive the same extras, each added only when its value is
            // non-null. The relation id goes through toInt and is sent as a string extra.
            if (OrderType.Consult.desc == item.getOrderTypeDesc()) {
                var intent = Intent(activity, ConsultDetailActivity::class.java)
                item.getBillId()?.let { intent.putExtra("order_id", it) }
                item.getRelationId()?.let { intent.putExtra("relation_id", it.toInt().toString()) }
                startActivity(intent)
            } else {
                var intent = Intent(activity, OrderDetailActivity::class.java)
                item.getBillId()?.let { intent.putExtra("order_id", it) }
                item.getRelationId()?.let { intent.putExtra("relation_id", it.toInt().toString()) }
                startActivity(intent)
            }
        }
        // Called last, so any data the presenter returns finds the adapter and listeners already
        // in place.
        getPresenter().init(orderStatus)
    }

    override fun showOrders(list: List<LawyerConsultOrderListItem>?) {
        // setNewData replaces all current rows with the given list.
        adapter?.setNewData(list)
    }


    override fun showLoadMoreFail() {
        adapter?.loadMoreFail()
    }

    override fun showError(msg: String?) {
        // The error view's retry action reruns the same refresh as a pull-down.
        getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.showDataFail(msg) {
            getPresenter().refresh()
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.showDataLoading()
        } else {
            getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.visibility = View.GONE
        }
    }

    override fun showEmptyState(empty: Boolean) {
        if (empty) {
            // The empty message reads roughly "no related orders".
            getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.showDataEmpty("没有相关订单哦~")
        } else {
            // Stops the animation before hiding, so the overlay is not left animating while gone.
            getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.stopLoadingAnim()
            getRootView()?.findViewById<HMLoadingView>(R.id.loadingView)?.visibility = View.GONE
        }
    }

    override fun showLoadMoreComplete() {
        adapter?.loadMoreComplete()
    }

    override fun showLoadMoreEnd() {
        adapter?.loadMoreEnd()
    }

    override fun hideRefreshing() {
        // Ends the pull-to-refresh indicator started in onRefresh.
        getRootView()?.findViewById<SmartRefreshLayout>(R.id.rv_refresh)?.finishRefresh()
    }

    override fun onCreatePresenter(): MyOrderListPagePresenter {
        // Requires an attached activity when the presenter is created.
        return MyOrderListPagePresenter(
                activity!!
                , this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the status again lets _initData restore this tab's filter after process death.
        BundleHelper.put(outState, "order_status", orderStatus)
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
    }

    override fun clearOrders() {
        // Passing null empties the adapter.
        adapter?.setNewData(null)
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
