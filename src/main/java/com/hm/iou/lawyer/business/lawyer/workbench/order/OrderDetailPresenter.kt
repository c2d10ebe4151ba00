/*
 * Loads a lawyer-letter order for the lawyer and completes it. init stores orderId and relationId,
 * which finishOrder reuses later, then fetches the detail by orderId. finishOrder first asks
 * whether the lawyer can still accept the order. Only when canAccept is true does it send the
 * summary, post CancelEvent, show a toast and close the page.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.event.CancelEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 律师函订单详情：律师确认还能接这单后提交办理结果，完成订单
 */
class OrderDetailPresenter(context: Context, view: OrderDetailView) : HMBasePresenter<OrderDetailView>(context, view) {

    private var orderId = ""
    private var relationId = ""

    fun init(orderId: String?, relationId: String?) {
        this.orderId = orderId ?: ""
        this.relationId = relationId ?: ""
        launch {
            try {
                mView.setLoading(true)
                val detail = handleResponse(LawyerApi.fetchLetterDetail(this@OrderDetailPresenter.orderId, null))
                mView.setLoading(false)
                if (detail == null) mView.toastMessage("订单不存在") else mView.showDetail(detail)
            } catch (e: Exception) {
                mView.setLoading(false)
                handleException(e)
            }
        }
    }

    /**
     * 完成后通知订单列表回来时刷新，并关闭本页
     */
    fun finishOrder(summary: String) {
        launch {
            try {
                mView.showLoadingView()
                val check = handleResponse(LawyerApi.checkCanAcceptOrder(orderId))
                // A null check response also counts as refused, so its reason falls back to the
                // default message. The loading dialog is dismissed here because the return skips
                // the later dismiss.
                if (check?.canAccept != true) {
                    mView.dismissLoadingView()
                    mView.toastMessage(check?.reason ?: "暂时不能接这单")
                    return@launch
                }
                handleResponse(LawyerApi.finishOrder(orderId, relationId, summary, null))
                mView.dismissLoadingView()
                EventBus.getDefault().post(CancelEvent())
                mView.toastMessage("订单已完成")
                mView.closeCurrPage()
            } catch (e: Exception) {
                mView.dismissLoadingView()
                handleException(e)
            }
        }
    }
}
