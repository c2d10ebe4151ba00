/*
 * Sends the chosen career type to the server. On success it moves on to ID card OCR and closes the
 * selection page.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.contract.UserTypePresenter
import com.hm.iou.facecheck.sensetime.contract.UserTypeView
import com.hm.iou.facecheck.sensetime.dict.UserTypeEnum
import com.trello.rxlifecycle2.android.ActivityEvent

class UserTypePresenterImpl(context: Context, view: UserTypeView) : BasePresenter<UserTypeView>(context, view), UserTypePresenter {

    /**
     * The loading view shows at once, and each outcome below dismisses it.
     */
    fun submitUserType(userTypeEnumReqBean: UserTypeEnum) {
        mView.showLoadingView()
        FaceCheckApi.setCareerType(userTypeEnumReqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(object : ProgressObserver<Int>(mView) {
                    // The Int result is not read; any success opens ID card OCR and then closes
                    // this page.
                    override fun onHandleSuccess(integer: Int?) {
                        mView.dismissLoadingView()
                        FaceCheckNavigator.startIdCardOcr(mContext)
                        mView.closeCurrPage()
                    }

                    // On error the loading view is dismissed and nothing else happens: no message
                    // is shown and the page stays open.
                    override fun onHandleError(e: Throwable?, code: String?, message: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }
}
