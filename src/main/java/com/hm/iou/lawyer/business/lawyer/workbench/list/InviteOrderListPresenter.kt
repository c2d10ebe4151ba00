/*
 * Loads paged lawyer orders and hands them to the view as wrapped display items; the constructor
 * flag chooses between letter orders and invited orders. loadFirstPage replaces the accumulated
 * orderList and resets the page counter. loadNextPage appends the next page of 10 and advances
 * currentPage only on success. A CancelEvent from EventBus only marks the list stale, and the
 * reload happens when the view later calls refreshIfNeeded. The presenter registers with EventBus
 * on construction, so onDestroy must run to unregister it.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.LawyerOrderItem
import com.hm.iou.lawyer.dict.OrderStatus
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.lawyer.event.CancelEvent
import com.hm.iou.network.exception.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

/**
 * 被邀请的订单列表；letterOrders 为 true 时是律师的律师函订单列表
 */
class InviteOrderListPresenter(context: Context, view: LawyerConsultOrderListView, private val letterOrders: Boolean = false) : HMBasePresenter<LawyerConsultOrderListView>(context, view), LawyerConsultOrderListPresenterContract {

    /**
     * Holds only next-page loads. Each load cancels it first, so a stale append cannot land after
     * a refresh.
     */
    private var loadJob: Job? = null
    /**
     * Last page loaded successfully. It starts at 1, and every successful first-page load sets it
     * back to 1.
     */
    private var currentPage: Int = 1
    /**
     * Accumulates every loaded page in order. The same list instance is passed to showOrderList
     * each time.
     */
    private val orderList = mutableListOf<LawyerConsultOrderListItem>()

    init {
        EventBus.getDefault().register(this) //注册广播监听
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun loadFirstPage() {
        loadJob?.cancel()
        // 首页加载不记录到 loadJob 中
        launch {
            try {
                // The full loading indicator appears only when nothing is on screen yet, so a
                // pull-to-refresh over existing rows skips it.
                if (orderList.isEmpty()) {
                    mView.showLoading(true)
                }
                val resp = if (letterOrders) LawyerApi.fetchLetterOrders(1, 10) else LawyerApi.fetchInviteOrders(1, 10)

                val data = handleResponse(resp)

                needRefresh = false
                // Cancels any next-page load started while this request was in flight, so its page
                // is not appended onto the fresh first page.
                loadJob?.cancel()
                val list = data?.list
                currentPage = 1
                orderList.clear()
                val orderSubList = convertOrders(list)
                val orderCount = orderSubList.size
                orderList.addAll(orderSubList)
                mView.clearList()

                mView.showOrderList(orderList)
                mView.showLoading(false)
                mView.finishRefresh()
                if (orderList.isEmpty()) {
                    mView.showEmptyState(true)
                }
                // A short page means no more data. For example, 7 items ends load-more, while
                // exactly 10 keeps it enabled, so a total that is an exact multiple of 10 costs
                // one extra empty request.
                if (orderCount < 10) {
                    mView.showLoadMoreEnd()
                } else {
                    mView.showLoadMoreComplete()
                }
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.finishRefresh()
                // With nothing on screen, the error replaces the list. Otherwise the existing rows
                // stay and only a toast appears, showing the server message for ApiException and a
                // generic retry text for anything else.
                if (orderList.isEmpty()) {
                    mView.showError(e.message)
                } else {
                    mView.toastMessage(
                        if (e is ApiException) {
                            e.message
                        } else {
                            "数据加载失败，请重试"
                        }
                    )
                }
            }
        }
    }

    override fun loadNextPage() {
        loadJob?.cancel()
        loadJob = launch {
            try {
                // Requests currentPage + 1 without changing the counter. The counter moves only
                // after the page has been added, so a failed load retries the same page next time.
                val resp = if (letterOrders) LawyerApi.fetchLetterOrders(currentPage + 1, 10) else LawyerApi.fetchInviteOrders(currentPage + 1, 10)

                val data = handleResponse(resp)

                val list = data?.list
                val orderSubList = convertOrders(list)
                val orderCount = orderSubList.size
                orderList.addAll(orderSubList)

                mView.showOrderList(orderList)
                if (orderCount < 10) {
                    mView.showLoadMoreEnd()
                } else {
                    mView.showLoadMoreComplete()
                }
                currentPage += 1
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.showLoadMoreFail()
            }
        }
    }

    /**
     * Set by CancelEvent and cleared once a first-page load succeeds.
     */
    private var needRefresh: Boolean = false

    override fun refreshIfNeeded() {
        if (needRefresh) {
            loadFirstPage()
        }
    }

    /**
     * Runs on the main thread and only flags the list as stale instead of reloading immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOrderStatusChanged(event: CancelEvent) {
        needRefresh = true
    }

    private fun convertOrders(list: MutableList<LawyerOrderItem>?): MutableList<LawyerConsultOrderListItem> {
        val resultList = mutableListOf<LawyerConsultOrderListItem>()
        if (list != null) {
            // Both formatters are created per batch and shared by all its wrappers. They turn
            // server times in yyyy-MM-dd HH:mm:ss form into yyyy.MM.dd HH:mm for display.
            val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm")
            val createTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            list.forEach {
                val orderItem = InviteOrderItemWrapper(it, resultList, sdf, createTimeFormat)
                resultList.add(orderItem)
            }
        }
        return resultList
    }

    /**
     * Adapts one LawyerOrderItem to the list item interface the view renders, computing each text
     * on demand.
     */
    class InviteOrderItemWrapper(
        private val item: LawyerOrderItem,
        resultList: MutableList<LawyerConsultOrderListItem>,
        private val format: SimpleDateFormat,
        private val createTimeFormat: SimpleDateFormat
    ) : LawyerConsultOrderListItem {

        override fun getStatusText(): String {

            // Any status code not matched below yields an empty label.
            return when (item.status) {
                OrderStatus.WAIT.status -> {
                    "待接单"
                }
                OrderStatus.ONGOING.status -> {
                    "已接单"
                }
                OrderStatus.COMPLETE.status -> {
                    "已完成"
                }
                OrderStatus.CANCEL.status -> {
                    "已取消"
                }
                else -> {
                    ""
                }
            }
        }

        override fun getCaseDescription(): String? {
            return item.caseDescription
        }

        override fun getPriceText(): String {
            return "¥" + item.price
        }

        override fun getBillId(): String? {
            return item.billId
        }

        override fun getOrderTypeDesc(): String {
            // A billType of 1 is a letter order; every other value is shown as a consultation.
            val type =
                if (item.billType == 1) OrderType.Letter else OrderType.Consult
            return type.desc
        }

        override fun getName(): String? {
            return item.name
        }

        override fun getRelationId(): Int? {
            return item.relationId
        }

        private var cachedTime: String? = null

        /**
         * Parses lazily and caches the formatted text. If parsing fails, the cache stays null, so
         * later calls try again and return null.
         */
        override fun getTime(): String? {
            if (cachedTime == null || cachedTime!!.isEmpty()) {
                try {
                    val date = createTimeFormat.parse(item.createTime)
                    cachedTime = format.format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return cachedTime
        }

        override fun getAvatarUrl(): String? {
            return item.avatarUrl
        }

    }


}
