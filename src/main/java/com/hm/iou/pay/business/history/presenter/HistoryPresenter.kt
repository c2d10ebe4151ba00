/*
 * Fetches the grouped time-card history, bound to the activity's DESTROY event, and hands it to
 * HistoryView. Each call is a fresh request; the activity uses it for the first load, for
 * pull-to-refresh and for retry alike.
 */
package com.hm.iou.pay.business.history.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.pay.bean.TimeCardHistoryBean
import com.hm.iou.pay.business.history.HistoryView
import com.hm.iou.sharedata.model.BaseResponse
import com.trello.rxlifecycle2.android.ActivityEvent

class HistoryPresenter(context: Context, view: HistoryView) : BasePresenter<HistoryView>(context, view) {

    /**
     * 获取次卡记录
     */
    fun getHistory() {
        PayRepository.fetchTimeCardHistory()
            .compose(provider.bindUntilEvent<BaseResponse<List<TimeCardHistoryBean>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<TimeCardHistoryBean>>(mView) {
                override fun onSuccess(list: List<TimeCardHistoryBean>?) {
                    // A null list becomes empty, so showHistory never receives null.
                    mView.showHistory(list ?: emptyList())
                }

                override fun isShowLoading(): Boolean = false

                // No overlay and no error toast: every failure reaches the view only through
                // showInitFail, whose message may be null.
                override fun isShowErrorToast(): Boolean = false

                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.showInitFail(msg)
                }
            })
    }
}
