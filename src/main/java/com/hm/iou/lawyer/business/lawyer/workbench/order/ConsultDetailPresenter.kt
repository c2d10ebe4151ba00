/*
 * Loads a legal-consult order and its answers for the lawyer, and posts the lawyer's answer. init
 * fetches the order by id and keeps its orderNo; only after a non-null detail does it call
 * loadAnswers, which queries by the relationId saved in init. answer sends the content with that
 * orderNo, then posts CancelEvent, clears the input and reloads the answers, so it needs init's
 * detail load to have succeeded first.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.event.CancelEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 法律咨询订单详情：订单和解答记录（按关联id取），律师在此解答
 */
class ConsultDetailPresenter(context: Context, view: ConsultDetailView) : HMBasePresenter<ConsultDetailView>(context, view) {

    /**
     * Set once in init, with a null id stored as an empty string; every loadAnswers call queries
     * by this value.
     */
    private var relationId = ""
    private var orderNo = ""

    fun init(orderId: String?, relationId: String?) {
        this.relationId = relationId ?: ""
        launch {
            try {
                mView.setLoading(true)
                val detail = handleResponse(LawyerApi.fetchConsultOrderDetail(orderId ?: "", null))
                mView.setLoading(false)
                if (detail == null) {
                    mView.toastMessage("订单不存在")
                    return@launch
                }
                orderNo = detail.orderNo ?: ""
                mView.showDetail(detail)
                loadAnswers()
            } catch (e: Exception) {
                mView.setLoading(false)
                handleException(e)
            }
        }
    }

    private fun loadAnswers() {
        launch {
            try {
                // A null response or a null list shows an empty answer list.
                mView.showAnswers(handleResponse(LawyerApi.fetchConsultAnswers(relationId))?.list ?: listOf())
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 解答后订单状态变了，通知订单列表回来时刷新
     */
    fun answer(content: String) {
        launch {
            try {
                mView.showLoadingView()
                handleResponse(LawyerApi.answerConsult(orderNo, content))
                mView.dismissLoadingView()
                EventBus.getDefault().post(CancelEvent())
                mView.clearAnswerInput()
                loadAnswers()
            } catch (e: Exception) {
                mView.dismissLoadingView()
                handleException(e)
            }
        }
    }
}
