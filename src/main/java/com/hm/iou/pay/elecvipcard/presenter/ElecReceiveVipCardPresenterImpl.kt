/*
 * Drives ElecReceiveVipCardView by first checking card status for scene 7. Only when a valid card
 * with use info exists does it load the consumer list. checkVipCardStatus shows the loading state
 * and loadVipCardList hides it on success, so the two calls must run in that order for the
 * indicator to clear. Both subscriptions are bound to the activity's DESTROY event and pass
 * through RxSchedulers.handleResponse, after which each observer receives the unwrapped payload
 * type.
 */
package com.hm.iou.pay.elecvipcard.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.elecvipcard.ElecReceiveVipCardPresenter
import com.hm.iou.pay.elecvipcard.ElecReceiveVipCardView
import com.hm.iou.sharedata.model.BaseResponse
import com.trello.rxlifecycle2.android.ActivityEvent

class ElecReceiveVipCardPresenterImpl(context: Context,
                                      view: ElecReceiveVipCardView) : BasePresenter<ElecReceiveVipCardView>(context, view),
    ElecReceiveVipCardPresenter {

    fun loadVipCardList() {
        PayRepository.fetchVipCardUseInfoItems()
            .compose(provider.bindUntilEvent<BaseResponse<List<ElecReceiveVipCardConsumerBean>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<ElecReceiveVipCardConsumerBean>>(mView) {

                override fun onSuccess(list: List<ElecReceiveVipCardConsumerBean>) {
                    // Clears the loading state that checkVipCardStatus showed, before the list is
                    // displayed.
                    mView.hideLoading()
                    mView.showVipCardList(list)
                }

                // Returning false here and in isShowLoading leaves feedback to the explicit view
                // calls in this observer.
                override fun isShowErrorToast(): Boolean {
                    return false
                }

                override fun isShowLoading(): Boolean {
                    return false
                }

                // Errors surface only as text through showError, and showVipCardList is not
                // called.
                override fun onError(e: Throwable, code: String, msg: String) {
                    mView.showError(msg)
                }
            })
    }

    fun checkVipCardStatus() {
        mView.showLoading()
        PayRepository.fetchVipCardUseInfo(7)
            .compose(provider.bindUntilEvent<BaseResponse<UserIsHaveElecReceiveVipCardResBean>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<UserIsHaveElecReceiveVipCardResBean>(mView) {

                override fun onSuccess(bean: UserIsHaveElecReceiveVipCardResBean?) {
                    if (bean != null) {
                        // A null hasValidCard counts as no card, so null and false both lead to
                        // closeCurrPage. Only true with a non-null useInfo shows the info and
                        // starts loadVipCardList.
                        if (bean.hasValidCard != null && bean.hasValidCard!!) {
                            if (bean.useInfo == null) {
                                mView.closeCurrPage()
                            } else {
                                mView.showVipCardInfo(bean.useInfo!!)
                                loadVipCardList()
                            }
                        } else {
                            mView.closeCurrPage()
                        }
                    }

                }

                override fun isShowErrorToast(): Boolean {
                    return false
                }

                override fun isShowLoading(): Boolean {
                    return false
                }

                override fun onError(e: Throwable, code: String, msg: String) {
                    mView.showError(msg)
                }
            })
    }
}
