/*
 * Checks whether the user holds a valid electronic receipt VIP card and routes the view from the
 * answer. It also closes the page when a CloseCreatePageEvent arrives. The presenter registers
 * with EventBus on construction and unregisters in onDestroy, so events reach it only in between.
 * checkElecReceiveVip shows a loading view, and both the success and failure paths dismiss it
 * before choosing what to show.
 */
package com.hm.iou.create.elecreceive2

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.agency.CloseCreatePageEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.create.elecreceive.ElecReceiveVipCardPresenter
import com.hm.iou.create.elecreceive.ElecReceiveVipCardView
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 续命电子收条的Vip
 *
 */
class ElecReceiveVipPresenter(context: Context, view: ElecReceiveVipCardView) :
        BasePresenter<ElecReceiveVipCardView>(context, view), ElecReceiveVipCardPresenter {

    init {
        // Registration in the constructor means onDestroy must run to unregister, or the bus keeps
        // a reference to this presenter.
        EventBus.getDefault().register(this)
    }

    override fun checkElecReceiveVip() {
        mView.showLoadingView()
        ElecIouApi.userIsHaveElecReceiveVipCard(7)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<UserIsHaveElecReceiveVipCardResBean>(mView) {
                    override fun onSuccess(bean: UserIsHaveElecReceiveVipCardResBean?) {
                        mView.dismissLoadingView()
                        // A null bean shows nothing after loading is dismissed. A valid card with
                        // useInfo shows the card info, and one without useInfo closes the current
                        // page. A null or false hasValidCard closes the VIP card page.
                        if (bean != null) {
                            if (bean.hasValidCard != null && bean.hasValidCard) {//有有效的VIP卡
                                if (bean.useInfo == null) {
                                    mView.closeCurrPage()
                                } else {
                                    mView.showVipCardInfo(bean.useInfo)
                                }
                            } else {
                                mView.closeVipCardPage()
                            }
                        }
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        // Any failure just closes the page; no error text is shown here.
                        mView.dismissLoadingView()
                        //关闭当前页面
                        mView.closeCurrPage()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it touches the view; ElecReceivePresenter posts this
     * event on its first completed second stage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCloseElecBorrowEvent(event: CloseCreatePageEvent) {
        mView.closeCurrPage()
    }
}
