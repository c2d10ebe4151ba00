/*
 * Checks whether the user may update their ID card, then opens the update page or explains why
 * not. loadIdentityUpdate chains two requests. It fetches the auth way and stores its channel and
 * photo way in the "sysconfig" preferences, and only then calls checkCanUpdateIdCard. A failure in
 * either request reaches the same error handler. Whatever the outcome, the current page closes
 * afterwards.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import com.hm.iou.base.comm.AuthWayResBean
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.contract.IdentityUpdatePresenter
import com.hm.iou.facecheck.sensetime.contract.IdentityUpdateView
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.tools.PreferenceUtils
import com.trello.rxlifecycle2.android.ActivityEvent

class IdentityUpdatePresenterImpl(context: Context, view: IdentityUpdateView) : BasePresenter<IdentityUpdateView>(context, view), IdentityUpdatePresenter {

    fun loadIdentityUpdate() {
        mView.showLoadingView()
        // Switching to the main thread here means the flatMap function below, with its preference
        // writes, runs on the main thread.
        ShareReporter.getAuthWay().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .flatMap(object : io.reactivex.functions.Function<AuthWayResBean, io.reactivex.Flowable<BaseResponse<Int>>> {
                    override fun apply(authWayResponse: AuthWayResBean): io.reactivex.Flowable<BaseResponse<Int>> {
                        // Both values are written before the second request is made, so they stay
                        // stored even if checkCanUpdateIdCard fails.
                        PreferenceUtils.putValue(mContext,
                                "sysconfig",
                                "realname_channel",
                                authWayResponse.getAuthChannel())
                        PreferenceUtils.putValue(mContext,
                                "sysconfig",
                                "realname_ocr_way",
                                authWayResponse.getTakePhotosWay())
                        // Returning this Flowable makes its response, not the auth way, what the
                        // observer below receives.
                        return FaceCheckApi.checkCanUpdateIdCard()
                    }
                })
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(object : ProgressObserver<Int>(mView) {
                    // The Int payload is not read; any success opens the update page and then
                    // closes this one.
                    override fun onHandleSuccess(integer: Int?) {
                        mView.dismissLoadingView()
                        FaceCheckNavigator.startIdCardUpdate(mContext)
                        mView.closeCurrPage()
                    }

                    override fun onHandleError(e: Throwable?, code: String?, message: String?) {
                        mView.dismissLoadingView()
                        // 203039 and 203011 show fixed texts, and 203037 opens the failure page
                        // with 0 instead of a toast. A null or unlisted code toasts the server
                        // message.
                        if (code != null) {
                            when (code) {
                                "203039" -> mView.toastMessage("身份证不需要更新")
                                "203037" -> FaceCheckNavigator.startIdCardUpdateFail(mContext, 0)
                                "203011" -> mView.toastMessage("您还没有实名认证过")
                                else -> mView.toastMessage(message)
                            }
                        } else {
                            mView.toastMessage(message)
                        }
                        // Runs after every error branch, including the one that opens the failure
                        // page, so this page closes on errors as well as on success.
                        mView.closeCurrPage()
                    }
                })
    }
}
