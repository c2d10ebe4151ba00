/*
 * Requests the locked-signature list, bound to the activity's DESTROY event, and hands it to
 * LockSignListView without a progress overlay.
 */
package com.hm.iou.pay.business.locksign.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.pay.bean.LockSignBean
import com.hm.iou.pay.business.locksign.LockSignListView
import com.hm.iou.sharedata.model.BaseResponse
import com.trello.rxlifecycle2.android.ActivityEvent

class LockSignListPresenter(context: Context, view: LockSignListView) : BasePresenter<LockSignListView>(context, view) {

    /**
     * Used for the first load, pull-to-refresh and retry; each call starts its own request.
     */
    fun getLockSignList() {
        PayRepository.fetchLockSignList()
            .compose(provider.bindUntilEvent<BaseResponse<List<LockSignBean>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<LockSignBean>>(mView) {
                override fun onSuccess(list: List<LockSignBean>?) {
                    // A null list becomes empty, which the activity shows as its empty state.
                    mView.showLockSignList(list ?: emptyList())
                }

                override fun isShowLoading(): Boolean = false

                // Failures skip the error toast and reach the view only through showInitFail,
                // whose message may be null.
                override fun isShowErrorToast(): Boolean = false

                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.showInitFail(msg)
                }
            })
    }
}
