/*
 * Checks pwd and pwdCheck on the server before moving on to the next arbitration step. submit
 * shows a loading view, calls ArbitramentApi.checkEvidenceBeforeApply, and on success routes
 * onward through ArbitramentRouter. On failure, code 303012 or 303013 opens a dialog on the view,
 * and any other code becomes a toast. The presenter also listens on the default EventBus for
 * ClosePageEvent, registering when it is constructed and unregistering in onDestroy.
 */
package com.hm.arbitrament.evidence.presenter

import android.content.Context
import com.hm.arbitrament.ArbitramentRouter
import com.hm.arbitrament.api.ArbitramentApi
import com.hm.arbitrament.evidence.contract.EvidencePresenter
import com.hm.arbitrament.evidence.contract.EvidenceView
import com.hm.arbitrament.util.ClosePageEvent
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EvidenceSubmitPresenter(context: Context, view: EvidenceView) : BasePresenter<EvidenceView>(context, view), EvidencePresenter {

    init {
        // Registration happens in the constructor, so onDestroy must run to unregister, or the bus
        // keeps a reference to this presenter and its view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClosePage(evt: ClosePageEvent) {
        mView.closeCurrPage()
    }

    fun submit(pwd: String?, pwdCheck: String?) {
        mView.showLoadingView()
        // bindUntilEvent disposes the request once the activity reaches DESTROY.
        ArbitramentApi.checkEvidenceBeforeApply(pwd, pwdCheck)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<Any>())
                .subscribeWith(object : ProgressObserver<Any>(mView) {
                    // Error toasts are suppressed here so onHandleError decides how each failure is
                    // shown.
                    override fun isShowErrorToast(): Boolean {
                        return false
                    }

                    override fun onHandleSuccess(t: Any?) {
                        mView.dismissLoadingView()

                        // Null inputs are passed to toNextStep as empty strings.
                        ArbitramentRouter.toNextStep(mContext, pwd ?: "", pwdCheck ?: "")
                    }

                    override fun onHandleError(e: Throwable, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        // 两个业务错误码用弹框处理，其余直接提示
                        when (code) {
                            "303012" -> {
                                mView.showRealNameDialog()
                            }
                            "303013" -> {
                                mView.showBindDialog()
                            }
                            else -> {
                                mView.toastErrorMessage(msg)
                            }
                        }
                    }
                })
    }


}
