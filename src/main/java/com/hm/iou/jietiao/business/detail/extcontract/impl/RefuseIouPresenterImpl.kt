/*
 * Submits a refusal of an IOU, with a reason, through QiantiaoRepository, and the request is bound
 * to the activity's DESTROY event. An empty reason stops with a toast before any request. On
 * success it posts a FlagHolder on EventBus so listening screens refresh, opens the main page link
 * and closes the current page. On failure it only hides the loading view, leaving the page open.
 */
package com.hm.iou.jietiao.business.detail.extcontract.impl

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.QiantiaoRepository
import com.hm.iou.data.FlagHolder
import com.hm.iou.jietiao.business.detail.extcontract.RefuseIouPresenter
import com.hm.iou.jietiao.business.detail.extcontract.RefuseIouViewContract
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus

class RefuseIouPresenterImpl(context: Context, view: RefuseIouViewContract) : BasePresenter<RefuseIouViewContract>(context, view), RefuseIouPresenter {

    fun refuseIou(justId: String, reason: String) {
        // Only an empty string is rejected; a reason made only of spaces is still sent.
        if (reason.isEmpty()) {
            mView.toastMessage("请输入拒绝理由")
            return
        }
        mView.showLoadingView()
        QiantiaoRepository.refuseIou(justId, reason)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onNext(t: Any?) {
                        mView.dismissLoadingView()
                        //对借条状态进行了修改，通知外部刷新
                        EventBus.getDefault().post(FlagHolder())
                        IntentUtils.openUrl(mContext, "hmiou://m.54jietiao.com/main/index")
                        mView.closeCurrPage()
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }
}
