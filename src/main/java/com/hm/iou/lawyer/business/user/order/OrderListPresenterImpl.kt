/*
 * Pages a customer's letter and consult orders in steps of PAGE_SIZE, keeps every loaded bean in
 * beans, and maps them to OrderItem rows for the view. refresh replaces everything with page one
 * and loadMore appends the next page. openOrder looks up a tapped row in beans by position, so
 * beans must stay in the same order as the rows shown. CancelEvent and RatingLawyerSuccEvent only
 * set needRefresh, and the reload happens when the screen calls refreshIfNeeded on resume. The
 * status-text and isOpen helpers are shared with the detail screens.
 */
package com.hm.iou.lawyer.business.user.order

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.CustOrderItemBean
import com.hm.iou.lawyer.dict.OrderStatus
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.lawyer.event.CancelEvent
import com.hm.iou.lawyer.event.RatingLawyerSuccEvent
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.network.exception.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户端我的订单：律师函、律师咨询订单分页列表
 */
class OrderListPresenterImpl(context: Context, view: OrderListView) : HMBasePresenter<OrderListView>(context, view), OrderListPresenter {

    companion object {
        private const val PAGE_SIZE = 10

        fun getStatusText(status: Int?): String = when (status) {
            OrderStatus.WAIT.status -> "待接单"
            OrderStatus.ONGOING.status -> "已接单"
            OrderStatus.COMPLETE.status -> "已完成"
            OrderStatus.CANCEL.status -> "已取消"
            else -> ""
        }

        /**
         * 待接单、已接单的订单还在办理中
         */
        fun isOpen(status: Int?) = status == OrderStatus.WAIT.status || status == OrderStatus.ONGOING.status
    }

    /**
     * Holds only the loadMore coroutine; refresh cancels it so that an older page cannot be
     * appended after the list is replaced.
     */
    private var loadJob: Job? = null
    /**
     * The last page that loaded successfully; refresh resets it to 1, and it rises only after a
     * loadMore succeeds.
     */
    private var pageNo = 1
    private var needRefresh = false
    private val beans = mutableListOf<CustOrderItemBean>()

    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun refresh() {
        loadJob?.cancel()
        launch {
            try {
                // The full-page loading view is used only when nothing is loaded yet; with rows
                // already on screen it is left alone.
                if (beans.isEmpty()) {
                    mView.setLoading(true)
                }
                val list = handleResponse(LawyerApi.fetchCustomerOrders(1, PAGE_SIZE))?.list ?: mutableListOf()
                needRefresh = false
                // Cancelled again after the request, because a loadMore started while page one was
                // loading could otherwise append to the new list.
                loadJob?.cancel()
                pageNo = 1
                beans.clear()
                beans.addAll(list)
                mView.clearOrders()
                mView.showOrderItems(beans.map { CustOrderItem(it) })
                mView.setLoading(false)
                mView.finishRefresh()
                mView.setEmptyVisible(beans.isEmpty())
                // Fewer than PAGE_SIZE rows means there is no further page: 7 rows ends load-more,
                // while exactly 10 keeps it open.
                if (list.size < PAGE_SIZE) mView.showLoadingView3() else mView.finishLoadMore()
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.finishRefresh()
                // With nothing shown, the error fills the page with a retry; otherwise the list
                // stays and only a toast appears.
                if (beans.isEmpty()) {
                    mView.showErrorMessage(e.message)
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
                // Requests pageNo + 1 and raises pageNo only after success, so a failed load
                // retries the same page.
                val list = handleResponse(LawyerApi.fetchCustomerOrders(pageNo + 1, PAGE_SIZE))?.list ?: mutableListOf()
                beans.addAll(list)
                mView.showOrderItems(beans.map { CustOrderItem(it) })
                if (list.size < PAGE_SIZE) mView.showLoadingView3() else mView.finishLoadMore()
                pageNo += 1
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.finishLoadMore()
            }
        }
    }

    /**
     * 律师函进入律师函详情，律师咨询进入咨询详情
     */
    fun openOrder(position: Int) {
        // Positions outside beans are ignored.
        val bean = beans.getOrNull(position) ?: return
        // Any billType other than Letter, including null, opens the consult detail.
        if (OrderType.Letter.type == bean.billType) {
            LawerNavigator.openBillDetail(mContext, bean.billId ?: "")
        } else {
            LawerNavigator.navigateToDetail(mContext, bean.billId ?: "")
        }
    }

    fun refreshIfNeeded() {
        if (needRefresh) {
            refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOrderCancel(event: CancelEvent) {
        // Only marks the list for reload; the list refreshes on the next refreshIfNeeded.
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRatingLawyer(event: RatingLawyerSuccEvent) {
        needRefresh = true
    }

    private class CustOrderItem(private val bean: CustOrderItemBean) : OrderItem {
        /**
         * A null billType is treated as a consult.
         */
        override fun getType(): Int = bean.billType ?: OrderType.Consult.type

        //待接单、已接单为蓝色，已完成、已取消为金色
        override fun getTypeTextColor(): Int =
                if (isOpen(bean.status)) 0xFF6398CA.toInt() else 0xFFBF9E6E.toInt()

        override fun getTime(): String = bean.createTime ?: ""

        /**
         * The one-argument call resolves to the companion getStatusText, not to this method.
         */
        override fun getStatusText(): String = getStatusText(bean.status)

        override fun getBorrowerName(): String =
                bean.receiverName ?: (if (OrderType.Letter.type == bean.billType) OrderType.Letter else OrderType.Consult).desc

        override fun getLawyerName(): String = bean.lawyerName ?: ""

        override fun getAmount(): String = "¥" + (bean.price ?: "0")

        override fun getRemark(): String? = bean.caseDescription

        override fun getStatusBackgroundRes(): Int =
                if (isOpen(bean.status)) R.drawable.lawyer_shape_consult_order else R.drawable.lawyer_shape_delive_order
    }
}
