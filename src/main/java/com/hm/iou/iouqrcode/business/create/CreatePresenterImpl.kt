/*
 * Drives the create screen: it sends a create request and, on success, posts a QJCodeEventUtil
 * event, opens the detail page for the returned code number and closes the current page. It also
 * listens on EventBus for JsEvents and shows the agree or disagree answer in the view. A separate
 * save of the interest-limit info runs silently in the background. The presenter registers with
 * EventBus in its constructor and unregisters in onDestroy, so it keeps receiving events until it
 * is destroyed. Both network calls are bound to the activity's DESTROY event and use the shared
 * schedulers.
 */
package com.hm.iou.iouqrcode.business.create

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.iouqrcode.IouCodeNavigator
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.req.CreateQRCodeReqBean
import com.hm.iou.iouqrcode.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.iouqrcode.event.QJCodeEventUtil
import com.hm.iou.log.LogHelper
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreatePresenterImpl(context: Context, view: CreateView) : BasePresenter<CreateView>(context, view), CreatePresenter {

    /**
     * Holds only the latest save-limit subscription, so each new save cancels one still in flight
     * and the latest call wins.
     */
    private var disposable: Disposable? = null

    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode keeps the view update on the UI thread wherever the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: JsEvent) {
        LogHelper.logInfo("onJsEvent:${event.name},${event.value}")
        // Events with any other name are ignored, as are values other than "1" and "2".
        if (QJCodeSquareHelper.getAgreeEventName() == event.name) {
            if ("1" == event.value) {
                mView.showResult("完全同意")
            } else if ("2" == event.value) {
                mView.showResult("不同意")
            }
        }
    }

    fun createQRCode(reqBean: CreateQRCodeReqBean) {
        mView.showLoadingView()
        QRCodeRepository.createQRCode(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object: ProgressObserver<String>(mView){
                    override fun onSuccess(t: String?) {
                        mView.dismissLoadingView()
                        LogHelper.logInfo("借款码编号=$t")
                        // The event is posted before navigating, so subscribers hear of the new
                        // code before this page closes.
                        EventBus.getDefault().post(QJCodeEventUtil())
                        IouCodeNavigator.navigateToQRCodeDetail(mContext, t)
                        mView.closeCurrPage()
                    }

                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    fun saveSuperInterestLimit(reqBean: SaveSuperInterestLimitInfoReqBean) {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = QRCodeRepository.saveSuperInterestLimitInfo(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Int>(mView) {
                    // The call runs silently: it shows no loading view and no error toast, and
                    // both outcomes are discarded.
                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    override fun onSuccess(t: Int?) {
                    }

                    override fun isShowErrorToast(): Boolean {
                        return false
                    }

                    override fun onError(e: Throwable?, errorCode: String?, msg: String?) {
                    }
                })

    }
}
