/*
 * Loads one status tab of the lawyer's own orders in pages of 10 and keeps the displayed rows in
 * items. init fixes the tab status and refreshes, which replaces everything with page 1. loadMore
 * appends page pageNo + 1. A CancelEvent only marks the list stale, and the next onResume reloads
 * it. The presenter registers with EventBus when constructed and must reach onDestroy to
 * unregister.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.LawyerOrderItem
import com.hm.iou.lawyer.dict.LawyerOrderTabStatus
import com.hm.iou.lawyer.event.CancelEvent
import com.hm.iou.network.exception.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

/**
 * 律师我的订单：按Tab状态分页加载
 */
class MyOrderListPagePresenter(context: Context, view: MyOrderListPageView) : HMBasePresenter<MyOrderListPageView>(context, view) {

    companion object {
        private const val PAGE_SIZE = 10
    }

    private var orderStatus = LawyerOrderTabStatus.ALL
    /**
     * Holds only the loadMore coroutine, so refresh can cancel a pending append. Refresh's own
     * coroutine is not stored.
     */
    private var loadJob: Job? = null
    private var pageNo = 1
    /**
     * Set by CancelEvent and cleared only by a successful refresh, so after a failed reload the
     * next onResume tries again.
     */
    private var needRefresh = false
    private val items = mutableListOf<LawyerConsultOrderListItem>()

    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun init(status: LawyerOrderTabStatus) {
        orderStatus = status
        refresh()
    }

    fun refresh() {
        loadJob?.cancel()
        launch {
            try {
                // The full-page loading state appears only when nothing is listed yet. A refresh
                // over existing rows keeps them visible.
                if (items.isEmpty()) {
                    mView.setLoading(true)
                }
                val list = convert(handleResponse(LawyerApi.fetchMyOrders(1, PAGE_SIZE, orderStatus.status))?.list)
                needRefresh = false
                // Cancelling again after the fetch drops any loadMore started while page 1 was
                // loading, which would otherwise append to the list being replaced.
                loadJob?.cancel()
                pageNo = 1
                items.clear()
                items.addAll(list)
                mView.clearOrders()
                mView.showOrders(items)
                mView.setLoading(false)
                mView.hideRefreshing()
                mView.showEmptyState(items.isEmpty())
                // With PAGE_SIZE 10, a page of 7 rows ends paging. Exactly 10 rows keep load-more
                // on, and an empty next page then ends it.
                if (list.size < PAGE_SIZE) mView.showLoadMoreEnd() else mView.showLoadMoreComplete()
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.hideRefreshing()
                // Without rows the failure fills the page. With rows the list stays and only a
                // toast appears: the server message for an ApiException, a fixed retry text
                // otherwise.
                if (items.isEmpty()) {
                    mView.showError(e.message)
                } else {
                    mView.toastMessage(if (e is ApiException) e.message else "数据加载失败，请重试")
                }
            }
        }
    }

    fun loadMore() {
        loadJob?.cancel()
        loadJob = launch {
            try {
                val list = convert(handleResponse(LawyerApi.fetchMyOrders(pageNo + 1, PAGE_SIZE, orderStatus.status))?.list)
                items.addAll(list)
                mView.showOrders(items)
                if (list.size < PAGE_SIZE) mView.showLoadMoreEnd() else mView.showLoadMoreComplete()
                // pageNo advances only after a successful append. From pageNo 1 every retry
                // requests page 2 until one succeeds.
                pageNo += 1
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.showLoadMoreFail()
            }
        }
    }

    /**
     * 订单被取消后，回到页面时重新加载
     */
    fun onResume() {
        if (needRefresh) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOrderStatusChanged(event: CancelEvent) {
        needRefresh = true
    }

    /**
     * Wraps each raw LawyerOrderItem in InviteOrderListPresenter.InviteOrderItemWrapper, passing
     * it the list under construction and two fresh default-locale formatters. A null input gives
     * an empty result.
     */
    private fun convert(list: List<LawyerOrderItem>?): List<LawyerConsultOrderListItem> {
        val result = mutableListOf<LawyerConsultOrderListItem>()
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm")
        val createTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        list?.forEach { result.add(InviteOrderListPresenter.InviteOrderItemWrapper(it, result, format, createTimeFormat)) }
        return result
    }
}
