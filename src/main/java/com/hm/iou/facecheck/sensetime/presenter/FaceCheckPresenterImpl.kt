/*
 * Decides whether the current user may pass the real-name face check and reports the outcome to a
 * FaceCheckView. The presenter registers on the default EventBus when it is built and unregisters
 * in onDestroy, so close-page and check-again events reach it on the main thread for its whole
 * life. startFaceCheck first rejects CSub and CPlus customer types. It returns early when the
 * locally stored IdCardStatistics flags show the user is adult and has a face video, and only
 * otherwise asks the server. A server success stores both flags, so later calls skip the request.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.contract.FaceCheckPresenter
import com.hm.iou.facecheck.sensetime.contract.FaceCheckView
import com.hm.iou.facecheck.sensetime.session.IdCardStatistics
import com.hm.iou.sharedata.model.CustomerTypeEnum
import com.hm.iou.user.UserManager
import com.hm.iou.data.EventHolder
import com.hm.iou.data.NameValuePair
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FaceCheckPresenterImpl(context: Context, view: FaceCheckView) : BasePresenter<FaceCheckView>(context, view), FaceCheckPresenter {

    /**
     * Registering in init means every instance must reach onDestroy, or the default EventBus keeps
     * holding it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * True only for CSub and CPlus; those types are blocked before any local or server check.
     */
    private fun isCustomerSubType(customerType: Int): Boolean {
        return customerType == CustomerTypeEnum.CSub.value
                || customerType == CustomerTypeEnum.CPlus.value
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only a NameValuePair whose key is "CloseFaceCheckAllPage" closes the page, and other keys
     * are ignored. NamePresenterImpl subscribes the same way, so one such post closes every live
     * page of either presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusClosePage(commBizEvent: NameValuePair) {
        if ("CloseFaceCheckAllPage" == commBizEvent.key) {
            mView.closeCurrPage()
        }
    }

    /**
     * Any EventHolder post, such as the one NamePresenterImpl.submitNewName sends, makes the view
     * check again; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusFaceCheckAgain(authenAgainEvent: EventHolder) {
        mView.onFaceCheckAgain()
    }

    /**
     * checkType matters only on error 203025. A value of 1 treats that error as success, and any
     * other value opens the not-adult page and reports failure.
     */
    fun startFaceCheck(checkType: Int) {

        val info = UserManager.getInstance(mContext).userInfo
        if (isCustomerSubType(info.type)) {
            mView.showUserTypeError()
            return
        }

        // Both cached flags must be true to skip the server. For example, adult true with no face
        // video still makes the request.
        if (IdCardStatistics.isAdult(mContext) && IdCardStatistics.isHaveFaceVideo(mContext)) {
            mView.onAuthSuccess()
            return
        }

        mView.showLoadingView()
        // bindUntilEvent(DESTROY) drops the result once the activity is destroyed, so no view call
        // runs after that.
        FaceCheckApi.checkRealNameAuth()
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(object : ProgressObserver<String>(mView) {
                    override fun onHandleSuccess(s: String?) {
                        mView.dismissLoadingView()

                        // Every success sets both flags, so the next call returns at the local
                        // check above.
                        IdCardStatistics.setHaveFaceVideo(mContext, true)
                        IdCardStatistics.setAdult(mContext, true)

                        mView.onAuthSuccess()
                    }

                    override fun onHandleError(e: Throwable?, code: String?, message: String?) {
                        mView.dismissLoadingView()
                        // Codes 203027 and 203021 both show the auth error, and 203020 shows the
                        // same prompt as a blocked customer type. Code 203005 opens the failed
                        // page with "0". Any other code, including null, toasts the message and
                        // reports failure.
                        if ("203025" == code) {
                            if (checkType == 1) {
                                mView.onAuthSuccess()
                            } else {
                                FaceCheckNavigator.startNotAdult(mContext, message ?: "")
                                mView.onAuthFailed()
                            }
                        } else if ("203027" == code) {
                            mView.showAuthError()
                        } else if ("203020" == code) {
                            mView.showUserTypeError()
                        } else if ("203021" == code) {
                            mView.showAuthError()
                        } else if ("203005" == code) {
                            FaceCheckNavigator.startFaceCheckFailed(mContext, "0")
                            mView.onAuthFailed()
                        } else {
                            mView.toastErrorMessage(message)
                            mView.onAuthFailed()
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
