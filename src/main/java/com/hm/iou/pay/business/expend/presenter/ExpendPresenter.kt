/*
 * Loads the two independent parts of the time-card screen, the sign counts and the package list,
 * as separate requests bound to the activity's DESTROY event. Neither request shows the progress
 * overlay, and they can finish in either order.
 */
package com.hm.iou.pay.business.expend.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.pay.bank.TimeCardInfo
import com.hm.iou.pay.business.expend.ExpendView
import com.hm.iou.sharedata.model.BaseResponse
import com.trello.rxlifecycle2.android.ActivityEvent

class ExpendPresenter(context: Context, view: ExpendView) : BasePresenter<ExpendView>(context, view) {

    /**
     * 头部：可用及锁定的签名次数
     */
    fun getSignNum() {
        PayRepository.fetchSignNum()
            .compose(provider.bindUntilEvent<BaseResponse<ConsumeSignNumInfo>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<ConsumeSignNumInfo>(mView) {
                override fun onSuccess(info: ConsumeSignNumInfo?) {
                    // A null response or field falls back to 0; for example, a null info shows 0
                    // usable and 0 locked.
                    mView.showSignNum(info?.useSignNum ?: 0, info?.lockSignNum ?: 0)
                }

                override fun isShowLoading(): Boolean = false
            })
    }

    /**
     * 次卡列表
     */
    fun getTimeCardList() {
        PayRepository.fetchTimeCardPackages()
            .compose(provider.bindUntilEvent<BaseResponse<List<TimeCardInfo>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<TimeCardInfo>>(mView) {
                override fun onSuccess(list: List<TimeCardInfo>?) {
                    // A null list becomes empty, so the view always gets a non-null list.
                    mView.showTimeCardList(list ?: emptyList())
                }

                override fun isShowLoading(): Boolean = false

                override fun isShowErrorToast(): Boolean = false

                // List failures go only to showInitFail with the server message, which may be
                // null. getSignNum overrides neither hook, so its failures keep ProgressObserver's
                // own handling.
                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.showInitFail(msg)
                }
            })
    }
}
