/*
 * Presenter for the borrower's side of a contract that lifts a blacklist, returns a contract or
 * checks signing status. Each action runs in a coroutine launched from the presenter and follows
 * the same steps. It shows the loading view, passes a suspend ElecIouApi call through
 * handleResponse, then dismisses the loading view and reports the result. A failure goes to
 * handleException before dismissing. The presenter registers with EventBus on creation and
 * unregisters in onDestroy, and while registered it closes the page when QJCodeCreatePdfPresenter
 * posts "square_borrower_confirm".
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.data.UpdateDetailEvent
import com.hm.iou.create.api.ElecIouApi
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QJCodeBorrowerPresenter(context: Context, view: QJCodePayByConfirmView) : HMBasePresenter<QJCodePayByConfirmView>(context, view), QJCodePayByConfirmPresenterContract {

    init {
        EventBus.getDefault().register(this)
    }

    /** 解禁 */
    override fun removeBlackName(loanerId: String) {
        launch {
            mView.showLoadingView()
            try {
                handleResponse(ElecIouApi.confirmQianTiaoSuspend(loanerId))
                mView.dismissLoadingView()
                mView.toastMessage("黑名单解禁已成功")
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    override fun returnContract(contentId: String) {
        launch {
            mView.showLoadingView()
            try {
                handleResponse(ElecIouApi.returnQJCodeSuspend(contentId))
                mView.dismissLoadingView()
                mView.toastMessage("合同已退回")
                //通知详情页刷新
                val event = UpdateDetailEvent()
                event.contentId = contentId
                EventBus.getDefault().post(event)
                //关闭当前页面
                mView.closeCurrPage()
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the view can be touched directly;
     * only events whose data equals "square_borrower_confirm" close the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: BorrowSquareEvent) {
        if ("square_borrower_confirm" == event.data) {
            mView.closeCurrPage()
        }
    }

    /**
     * 签约
     */
    override fun agreeSign(loanerId: String, contentId: String) {
        launch {
            mView.showLoadingView()
            try {
                // The response is cast to Boolean?, so only an explicit true selects showLoading;
                // false or null both lead to showSignSuccess.
                val checkLoop = handleResponse(ElecIouApi.checkStatusSuspend(loanerId)) as Boolean?
                mView.dismissLoadingView()

                if (checkLoop == true) {
                    mView.showLoading()
                } else {
                    mView.showSignSuccess()
                }
            } catch (e: Exception) {
                handleException(e)
                mView.dismissLoadingView()
            }
        }
    }
}
