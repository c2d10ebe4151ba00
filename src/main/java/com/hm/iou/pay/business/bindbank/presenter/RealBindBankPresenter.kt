/*
 * Checks the bank-card form and submits it through PayRepository. An empty card number or mobile
 * ends with a toast before any request is made, and the name is never checked. The call is bound
 * to the activity's DESTROY event and unwrapped by RxSchedulers.handleResponse. On success it
 * shows a toast, posts BankCardEvent on the default EventBus and closes the page.
 */
package com.hm.iou.pay.business.bindbank.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.userinfo.event.BankCardEvent
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus

class RealBindBankPresenter(context: Context, view: HMBaseView) : BasePresenter<HMBaseView>(context, view) {

    /**
     * 绑定银行卡：卡号校验通过后绑定，成功后通知银行卡信息页刷新
     */
    fun bindBankCard(name: String?, cardNo: String, mobile: String) {
        // The fields are checked in order, so when both are empty only the card-number message
        // shows.
        if (cardNo.isEmpty()) {
            mView.toastMessage("请输入银行卡号")
            return
        }
        if (mobile.isEmpty()) {
            mView.toastMessage("请输入银行预留手机号")
            return
        }
        PayRepository.bindBankCard(name, cardNo, mobile)
            .compose(provider.bindUntilEvent<BaseResponse<String>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<String>(mView) {
                override fun onSuccess(t: String?) {
                    mView.toastMessage("绑定成功")
                    EventBus.getDefault().post(BankCardEvent())
                    mView.closeCurrPage()
                }
            })
    }
}
