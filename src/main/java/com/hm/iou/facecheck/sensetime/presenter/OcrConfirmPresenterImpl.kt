/*
 * Decides which page of the real-name flow comes next from the server's OCR confirmation state.
 * loadOcrConfirm fetches the auth way and stores its channel and photo way in the "sysconfig"
 * preferences. It then calls canRealNameAuth and branches on the returned OcrConfirmResponse.
 * Every path, success or error, opens at most one next page and then closes the current one.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.comm.AuthWayResBean
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.AnalyticsUtils
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmResponse
import com.hm.iou.facecheck.sensetime.contract.OcrConfirmPresenter
import com.hm.iou.facecheck.sensetime.contract.OcrConfirmView
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.tools.PreferenceUtils
import com.trello.rxlifecycle2.android.ActivityEvent

class OcrConfirmPresenterImpl(context: Context, view: OcrConfirmView) : BasePresenter<OcrConfirmView>(context, view), OcrConfirmPresenter {

    /**
     * eventPrefix is used only to build the analytics event name on errors 203005 and 203034; a
     * null or empty prefix skips the event.
     */
    fun loadOcrConfirm(eventPrefix: String?) {
        mView.showLoadingView()
        ShareReporter.getAuthWay().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .flatMap(object : io.reactivex.functions.Function<AuthWayResBean, io.reactivex.Flowable<BaseResponse<OcrConfirmResponse>>> {
                    override fun apply(authWayResponse: AuthWayResBean): io.reactivex.Flowable<BaseResponse<OcrConfirmResponse>> {
                        // Written before canRealNameAuth runs, so a failure there leaves these
                        // values stored anyway.
                        PreferenceUtils.putValue(mContext, "sysconfig",
                                "realname_channel",
                                authWayResponse.getAuthChannel())

                        PreferenceUtils.putValue(mContext, "sysconfig",
                                "realname_ocr_way",
                                authWayResponse.getTakePhotosWay())
                        return FaceCheckApi.canRealNameAuth()
                    }
                })
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(object : ProgressObserver<OcrConfirmResponse>(mView) {
                    override fun onHandleSuccess(response: OcrConfirmResponse?) {
                        mView.dismissLoadingView()

                        // A null payload gets the same failure page with "0" as an exhausted count
                        // with incomplete data.
                        if (response == null) {
                            FaceCheckNavigator.startFaceCheckFailed(mContext, "0")
                        } else if (response.confirmIdCardResidue > 0) {
                            // 还有确认次数
                            if (TextUtils.isEmpty(response.idCardFrontSn)
                                    && TextUtils.isEmpty(response.idCardBackSn)) {
                                // Confirmations remain but neither the front nor the back Sn is
                                // present, so the flow restarts at career type selection. For
                                // example, residue 2 with both Sn empty lands here.
                                FaceCheckNavigator.startCareerTypeSelect(mContext)
                            } else {
                                // Confirmations remain and at least one Sn is set, for example
                                // front set and back empty, so OCR resumes with this response.
                                FaceCheckNavigator.startIdCardOcrWithResult(mContext, response)
                            }
                        } else if (!TextUtils.isEmpty(response.idCardFrontSn)
                                && !TextUtils.isEmpty(response.idCardBackSn)
                                && !TextUtils.isEmpty(response.name)
                                && !TextUtils.isEmpty(response.idNum)
                                && !TextUtils.isEmpty(response.sex)) {
                            // 身份信息完整，进入人工确认页面
                            FaceCheckNavigator.startManualConfirmOcr(mContext, response)
                        } else {
                            // With a residue of 0 or less, all five fields set goes to manual
                            // confirmation above. If any one field is empty, for example sex, the
                            // flow lands here.
                            FaceCheckNavigator.startFaceCheckFailed(mContext, "0")
                        }

                        // Runs after every success branch, once the next page has been opened.
                        mView.closeCurrPage()
                    }

                    override fun onHandleError(e: Throwable?, code: String?, message: String?) {
                        mView.dismissLoadingView()

                        // Codes 203005 and 203034 share one path: an optional
                        // "<prefix>_auth_fail_over3" analytics event, then the failure page with
                        // "0".
                        if ("203005" == code || "203034" == code) {
                            if (!TextUtils.isEmpty(eventPrefix)) {
                                AnalyticsUtils.onEvent(mContext, eventPrefix + "_auth_fail_over3")
                            }
                            FaceCheckNavigator.startFaceCheckFailed(mContext, "0")
                            mView.closeCurrPage()
                        } else if ("203006" == code) {
                            // 203006 logs and opens the authentication info page rather than a
                            // failure page.
                            LogHelper.logInfo("该用户已经实名-----")
                            FaceCheckNavigator.startAuthenticationInfo(mContext)
                            mView.closeCurrPage()
                        } else {
                            // Any other code, including null, only toasts the message; no next
                            // page opens before this one closes.
                            mView.toastErrorMessage(message)
                            mView.closeCurrPage()
                        }
                    }

                    // Both flags return false, which leaves all error display to onHandleError
                    // above.
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }
                })
    }
}
