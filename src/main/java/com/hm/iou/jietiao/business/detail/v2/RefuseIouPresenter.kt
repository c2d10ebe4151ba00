/*
 * Presenter for RefuseIouActivity. It sends the refusal through IouRequests.confirmRefuse, bound
 * to the activity's DESTROY event. An empty reason stops with a toast. On success it posts
 * FlagHolder so subscribers refresh, opens the main page link and closes the screen. On failure it
 * only hides the loading view.
 */
package com.hm.iou.jietiao.business.detail.v2

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.FlagHolder
import com.hm.iou.jietiao.api.IouRequests
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus

/**
 * 描述：借条拒绝
 */
class RefuseIouPresenter(context: Context, view: RefuseIouView) : BasePresenter<RefuseIouView>(context, view), RefuseIouPresenterContract {

    fun refuseIou(justId: String, reason: String) {
        // Only an empty string is rejected here; whitespace-only reasons reach the server.
        if (reason.isEmpty()) {
            mView.toastMessage("请输入拒绝理由")
            return
        }

        mView.showLoadingView()
        IouRequests.confirmRefuse(justId, reason)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    // Order on success: hide the loading view, notify subscribers, navigate to the
                    // main page, then close this page.
                    override fun onNext(t: Any?) {
                        mView.dismissLoadingView()
                        //对借条状态进行了修改，通知外部刷新
                        EventBus.getDefault().post(FlagHolder())
                        IntentUtils.openUrl(mContext, "hmiou://m.54jietiao.com/main/index")
                        mView.closeCurrPage()
                    }

                    // Only the loading view is closed, so the screen stays open with the typed
                    // reason for another try.
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

}
