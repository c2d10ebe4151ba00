/*
 * Presenter for the electronic IOU signing page that listens on EventBus while alive and creates
 * an IOU draft on request. The close-page event closes the view. A JS event named treatyOne
 * updates the shown agreement status. createIouDraft checks its inputs, turns the reminder date
 * into an end-of-day send time and calls the draft API. On success it broadcasts the new iouId in
 * a TokenHolder and shows the sign tip.
 */
package com.hm.iou.create.elecborrow.confirm

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.agency.CloseCreatePageEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.CreateIouDraftResBean
import com.hm.iou.create.elecborrow.ElecBorrowPreviewPresenter
import com.hm.iou.create.elecborrow.ElecBorrowSignView
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.data.TokenHolder
import com.hm.iou.log.LogHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateIouDraftPresenter(context: Context, view: ElecBorrowSignView): BasePresenter<ElecBorrowSignView>(context, view), ElecBorrowPreviewPresenter {

    init {
        // Registering here must be paired with the unregister in onDestroy, otherwise the bus
        // keeps holding this presenter and its view after the page is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCloseElecBorrowEvent(event: CloseCreatePageEvent) {
        LogHelper.logInfo("CloseElecBorrowEvent：关闭借条创建页面 CreateOrModicExActivity ")
        mView.closeCurrPage()
    }

    /**
     * JS交互事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsNotify(event: JsEvent) {
        LogHelper.logInfo("onJsEvent:${event.name},${event.value}")
        // Only values "1" and "2" change the status; any other name or value is just logged.
        if ("treatyOne" == event.name) {
            if ("1" == event.value) {
                mView.showSignStatus(true, "完全同意")
            } else if ("2" == event.value) {
                mView.showSignStatus(false, "不同意")
            }
        }
    }

    override fun createIouDraft(sigQjId: String?, name: String?, sex: Int?, idCard: String?, reminderTime: String?, phone: String?) {
        // If any argument is null the method returns silently, without a loading view or message.
        if (sigQjId == null || name == null || sex == null || idCard == null || phone == null || reminderTime == null) {
            return
        }

        // Every dot becomes a dash and the end-of-day time is appended, so input shaped yyyy.MM.dd
        // becomes yyyy-MM-dd 23:59:59.
        val sendTime = "${reminderTime.replace(".", "-")} 23:59:59"

        mView.showLoadingView()
        ElecIouApi.createIouDraft(sigQjId, name, sex, idCard, phone, sendTime)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<CreateIouDraftResBean>(mView) {

                    override fun onNext(res: CreateIouDraftResBean?) {
                        mView.dismissLoadingView()
                        // A null body only hides the loading view; no event is posted.
                        if (res == null) {
                            return
                        }
                        EventBus.getDefault().post(TokenHolder(res.iouId))
                        mView.showSignTip(res.iouId)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        // Here the error only hides the loading view; the code and msg are not
                        // used.
                        mView.dismissLoadingView()
                    }
                })

    }

}
