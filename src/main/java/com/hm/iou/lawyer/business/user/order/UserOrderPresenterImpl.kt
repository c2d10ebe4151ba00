/*
 * Drives the consultation order detail page. init stores the order id and calls loadDetail, which
 * fetches the order in a coroutine and pushes each part to the view. cancelOrder asks for
 * confirmation before it calls the server, and rateLawyer checks both scores first. Each
 * successful action posts an EventBus event for subscribers elsewhere, and rating also reloads the
 * detail so the status and buttons update. billId is the only shared state and every request uses
 * it, so init must run before the other actions.
 */
package com.hm.iou.lawyer.business.user.order

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.adapter.LawyerItem
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.LawyerConsultDetailResBean
import com.hm.iou.lawyer.dict.OrderStatus
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.lawyer.event.CancelEvent
import com.hm.iou.lawyer.event.RatingLawyerSuccEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 用户端律师咨询订单详情：律师解答，待接单时可取消，完成后可评价律师
 */
class UserOrderPresenterImpl(context: Context, view: UserOrderView) : HMBasePresenter<UserOrderView>(context, view), UserOrderPresenter {

    private var billId: String = ""

    fun init(billId: String?) {
        // A null id becomes an empty string, which is still sent to the server.
        this.billId = billId ?: ""
        mView.showTitle(OrderType.Consult.desc)
        loadDetail()
    }

    private fun loadDetail() {
        launch {
            try {
                mView.setRefreshing(true)
                val detail = handleResponse(LawyerApi.fetchConsultDetail(billId))
                // Loading is hidden before the null check, so it also ends when the order is
                // missing.
                mView.hideLoading()
                if (detail == null) {
                    mView.showMessage("订单不存在")
                    return@launch
                }
                // A null status becomes 0, which matches no OrderStatus, so the view hides both
                // cancel and rating; the text lookup still receives the raw nullable value.
                mView.setOrderStatus(detail.status ?: 0, OrderListPresenterImpl.getStatusText(detail.status))
                mView.showOrderNo(detail.orderNo)
                mView.setPrice(detail.price)
                mView.showRemark(detail.caseDescription)
                mView.showImages(detail.images ?: listOf())
                val answers = detail.answers ?: listOf()
                mView.showOrderList(answers.map { AnswerItem(it) })
                // Empty or null answers show the empty-answer label.
                mView.setEmptyVisible(answers.isEmpty())
            } catch (e: Exception) {
                mView.hideLoading()
                handleException(e)
            }
        }
    }

    fun cancelOrder() {
        mView.showCommDialog("取消订单", "确定要取消该咨询订单吗？", "放弃取消", "确定取消") { confirmed ->
            if (confirmed) {
                launch {
                    try {
                        handleResponse(LawyerApi.cancelOrder(billId))
                        EventBus.getDefault().post(CancelEvent())
                        // The page closes only when the result dialog invokes its action.
                        mView.showActionDialog("订单已取消") { mView.closeCurrPage() }
                    } catch (e: Exception) {
                        handleException(e)
                    }
                }
            }
        }
    }

    /**
     * 评价律师：服务态度、专业程度均需打分
     */
    fun rateLawyer(comment: String, attitudeScore: Int, professionalScore: Int) {
        // If either score is below 1, the method stops here; for example, attitude 3 with
        // professional 0 shows the toast and sends no request.
        if (attitudeScore <= 0 || professionalScore <= 0) {
            mView.showToast("请为律师打分")
            return
        }
        launch {
            try {
                handleResponse(LawyerApi.rateLawyer(billId, comment, attitudeScore, professionalScore))
                EventBus.getDefault().post(RatingLawyerSuccEvent(billId))
                mView.showMessage("评价成功")
                // Reloads so the view shows the status the server now returns.
                loadDetail()
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    private class AnswerItem(private val answer: LawyerConsultDetailResBean.Answer) : LawyerItem {
        override fun getAvatar(): String = answer.avatarUrl ?: ""
        override fun getName(): String = answer.lawyerName ?: ""
        override fun getTime(): String = answer.answerTime ?: ""
        override fun getDetail(): String = answer.content ?: ""
    }
}
