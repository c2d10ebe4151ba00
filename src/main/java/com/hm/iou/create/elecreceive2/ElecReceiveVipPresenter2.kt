/*
 * Loads the VIP card consumers for electronic receipts and hands the list, possibly null, straight
 * to an ElecReceiveConsumerView. The loading view is shown before the request and dismissed on
 * both success and error. The subscription is delivered through RxSchedulers.mainThread and is cut
 * when the fragment reaches DESTROY.
 */
package com.hm.iou.create.elecreceive2

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter2
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.create.elecreceive.ElecReceiveConsumerView
import com.hm.iou.create.elecreceive.ElecReceiveDetailPresenter
import com.trello.rxlifecycle2.android.FragmentEvent

class ElecReceiveVipPresenter2(context: Context, view: ElecReceiveConsumerView) :
        BasePresenter2<ElecReceiveConsumerView>(context, view),
        ElecReceiveDetailPresenter {

    override fun loadVipCardConsumers() {
        mView.showLoadingView()
        ElecIouApi
                .getElecReceiveVipCardConsumers()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(object : ProgressObserver<List<ElecReceiveVipCardConsumerBean>>(mView) {
                    override fun onSuccess(list: List<ElecReceiveVipCardConsumerBean>?) {
                        mView.dismissLoadingView()
                        mView.showConsumers(list)
                    }

                    // Errors are not reported here beyond hiding the loading view.
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }
}
