/*
 * Loads consult orders page by page from LawyerApi, turns each response bean into a list item and
 * feeds the growing list to the view. It keeps the accumulated items and the last loaded page
 * number. loadFirstPage resets both only after a response arrives, and loadNextPage appends page
 * pageNo+1, advancing the number only on success. From construction until onDestroy it listens on
 * EventBus for CancelEvent and only records it in a flag; the view's onResume then calls
 * refreshIfNeeded, which reloads page one.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderItemBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderListResBean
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

class LawyerConsultOrderListPresenter(context: Context, view: LawyerConsultOrderListView) :
        HMBasePresenter<LawyerConsultOrderListView>(context, view), LawyerConsultOrderListPresenterContract {

    companion object {

        /**
         * A page that returns fewer rows than this is taken as the last page.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Holds only the next-page job, so a first-page load can cancel an append still in flight.
     */
    private var loadJob: Job? = null
    private var needRefresh = false
    /**
     * Last page successfully loaded; the next request asks for pageNo + 1.
     */
    private var pageNo = 1
    /**
     * Accumulated rows across pages; this same list is passed to the view on every update.
     */
    private val items: MutableList<LawyerConsultOrderListItem> = mutableListOf()

    init {
        // Registration here is paired with unregister in onDestroy; without it the presenter would
        // stay subscribed after the screen is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    class LawyerConsultOrderBeanItem(private val bean: LawyerConsultOrderItemBean,
                                     list: MutableList<LawyerConsultOrderListItem>,
                                     private val format: SimpleDateFormat,
                                     private val createTimeFormat: SimpleDateFormat) : LawyerConsultOrderListItem {

        private var formattedTime: String? = null

        override fun getAvatarUrl(): String? = bean.getAvatarUrl()

        /**
         * Every item from this presenter reports -1, which the activity forwards as the
         * "relation_id" extra.
         */
        override fun getRelationId(): Int? = -1

        override fun getName(): String? = bean.getName()

        /**
         * Maps the bean status to a Chinese label; any status outside the four known values shows
         * an empty string.
         */
        override fun getStatusText(): String? = bean.getStatus().let {
            when (it) {
                OrderStatus.WAIT.getStatus() -> "待接单"
                OrderStatus.ONGOING.getStatus() -> "已接单"
                OrderStatus.COMPLETE.getStatus() -> "已完成"
                OrderStatus.CANCEL.getStatus() -> "已取消"
                else -> ""
            }
        }

        override fun getCaseDescription(): String? = bean.getCaseDescription()

        override fun getPriceText(): String? = "¥" + bean.getPrice()

        override fun getBillId(): String? = bean.getBillId()

        // Formats the creation time once and caches the result
        override fun getTime(): String? {
            // A parse failure leaves formattedTime null, so the next call tries again and returns
            // null again. The input pattern is "yyyy-MM-dd HH:mm:ss"; the output is "yyyy.MM.dd
            // HH:mm", which drops the seconds.
            if (formattedTime.isNullOrEmpty()) {
                try {
                    formattedTime = format.format(createTimeFormat.parse(bean.getCreateTime()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return formattedTime
        }

        override fun getOrderTypeDesc(): String? {
            // A bill type of 1 means a letter; any other value, including null, is treated as a
            // consult.
            return if (1 == bean.getBillType()) OrderType.Letter.desc else OrderType.Consult.desc
        }
    }

    override fun loadFirstPage() {

        // Cancels a pending next page; this first-page job itself is not stored in loadJob.
        loadJob?.cancel()
        launch {
            try {
                // The full-screen loader appears only when nothing is listed yet; pull-to-refresh
                // over existing rows shows only the refresh header.
                if (items.isEmpty()) {
                    mView.showLoading(true)
                }
                val dto: LawyerConsultOrderListResBean? =
                        handleResponse(LawyerApi.fetchConsultOrders(1, PAGE_SIZE))

                // The reset happens after the response arrives, so a failed reload keeps the old
                // rows, pageNo and needRefresh. Cancelling again drops any next page started while
                // this request was pending.
                needRefresh = false
                loadJob?.cancel()
                pageNo = 1
                items.clear()
                // A null response yields an empty list and a count of 0, which leads to the empty
                // state and load-more end.
                val list = dto.let {
                    convertToItems(it?.getList())
                }
                val count = (list?.size) ?: 0
                if (list != null) {
                    items.addAll(list)
                }
                mView.clearList()
                mView.showOrderList(items)
                mView.showLoading(false)
                mView.finishRefresh()
                if (items.isEmpty()) {
                    mView.showEmptyState(true)
                }
                // Example: 10 rows leaves load-more enabled, while 7 rows marks the end.
                if (count < PAGE_SIZE) {
                    mView.showLoadMoreEnd()
                } else {
                    mView.showLoadMoreComplete()
                }
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.finishRefresh()
                // The full-screen error appears only with no rows; otherwise a toast shows the API
                // message or a generic retry text.
                if (items.isEmpty()) {
                    mView.showError(e.message)
                } else {
                    mView.toastMessage(if (e is ApiException) e.message else "数据加载失败，请重试")
                }
            }
        }

    }

    override fun loadNextPage() {
        loadJob?.cancel()
        loadJob = launch {
            try {
                val dto: LawyerConsultOrderListResBean? =
                        handleResponse(LawyerApi.fetchConsultOrders(pageNo + 1, PAGE_SIZE))
                val list = dto.let {
                    convertToItems(it?.getList())
                }
                val count = (list?.size) ?: 0
                if (list != null) {
                    items.addAll(list)
                }
                mView.showOrderList(items)
                if (count < PAGE_SIZE) {
                    mView.showLoadMoreEnd()
                } else {
                    mView.showLoadMoreComplete()
                }
                // The page number advances only after a successful append, so a failed page is
                // requested again with the same number.
                pageNo += 1
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.showLoadMoreFail()
            }
        }

    }

    // Reloads the first page only after an order status change was received
    override fun refreshIfNeeded() {
        // needRefresh is cleared only when loadFirstPage succeeds, so a failed reload is attempted
        // again on the next resume.
        if (needRefresh) {
            loadFirstPage()
        }
    }

    /**
     * This runs on the main thread, the same thread that reads the flag in refreshIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOrderStatusChanged(event: CancelEvent) {
        needRefresh = true
    }

    /**
     * New formatters are created for each page and shared only by that page's items. A null list
     * gives an empty result.
     */
    private fun convertToItems(list: MutableList<LawyerConsultOrderItemBean>?): MutableList<LawyerConsultOrderListItem> {
        val tempList = mutableListOf<LawyerConsultOrderListItem>()
        val format = SimpleDateFormat("yyyy.MM.dd HH:mm")
        val createTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        list?.forEach {
            tempList.add(LawyerConsultOrderBeanItem(it, tempList, format, createTimeFormat))
        }
        return tempList
    }
}
