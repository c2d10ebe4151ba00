/*
 * Loads a customer's lawyer-letter order by bill id, pushes each field to the view, and lets the
 * customer cancel while the order is waiting. billId is saved in init and reused by cancelOrder. A
 * cancel needs the user's confirmation. It then calls the API, posts CancelEvent so the order list
 * reloads on its next resume, and closes the page once the user dismisses the notice.
 */
package com.hm.iou.lawyer.business.user.order

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.dict.OrderStatus
import com.hm.iou.lawyer.event.CancelEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 用户端律师函订单详情：展示订单信息，待接单时可取消
 */
class OrderDetailPresenterImpl(context: Context, view: OrderDetailView) : HMBasePresenter<OrderDetailView>(context, view), OrderDetailPresenter {

    private var billId: String = ""

    fun init(billId: String?) {
        this.billId = billId ?: ""
        launch {
            try {
                mView.setLoading(true)
                val detail = handleResponse(LawyerApi.fetchCustomerLetterDetail(this@OrderDetailPresenterImpl.billId))
                mView.setLoading(false)
                if (detail == null) {
                    mView.toastMessage("订单不存在")
                    return@launch
                }
                // A null status is sent as 0.
                mView.setStatus(detail.status ?: 0)
                mView.showOrderNo(detail.orderNo)
                mView.showDetailItem("收函人", detail.receiverName)
                mView.showPhone(detail.receiverMobile)
                mView.showAddress(detail.receiverAddress)
                mView.showDetailItem("律师", detail.lawyerName)
                // A null price shows as ¥0.
                mView.showDetailItem("金额", "¥" + (detail.price ?: "0"))
                mView.showPayTime(detail.payTime)
                mView.showRemark(detail.caseDescription)
                mView.showPhotos(detail.images ?: listOf())
                mView.showAttachments(detail.letterFiles ?: listOf())
                // Cancel shows only when the status equals WAIT; a null status hides it.
                mView.setVisible(detail.status == OrderStatus.WAIT.status)
            } catch (e: Exception) {
                mView.setLoading(false)
                handleException(e)
            }
        }
    }

    fun cancelOrder() {
        mView.showCommDialog("取消订单", "确定要取消该律师函订单吗？") { confirmed ->
            if (confirmed) {
                launch {
                    try {
                        mView.showLoadingView()
                        handleResponse(LawyerApi.cancelOrder(billId))
                        mView.dismissLoadingView()
                        EventBus.getDefault().post(CancelEvent())
                        mView.showAlert("订单已取消") { mView.closeCurrPage() }
                    } catch (e: Exception) {
                        mView.dismissLoadingView()
                        handleException(e)
                    }
                }
            }
        }
    }
}
