/*
 * Loads a borrowing code's details and turns the outcome into calls on the QR code detail view.
 * The request is bound to the activity lifecycle, so it is disposed at DESTROY. The
 * ProgressObserver's own loading display and error toast are switched off because the view shows
 * loading and errors itself.
 */
package com.hm.iou.iouqrcode.business.qrcode

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.BorrowCodeDetailRouteBean
import com.hm.iou.log.LogHelper
import com.trello.rxlifecycle2.android.ActivityEvent

class QRCodeDetailPresenterImpl(
    context: Context,
    view: QRCodeDetailView
) : BasePresenter<QRCodeDetailView>(context, view), QRCodeDetailPresenter {

    fun loadBorrowCodeDetail(qrCode: String) {
        mView.showLoading()
        QRCodeRepository.getBorrowCodeDetail(qrCode)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ProgressObserver<BorrowCodeDetailRouteBean>(mView) {
                // The result code picks the outcome. 0 shows the details, while 1 and 2 show a
                // toast and leave the page as it is. Any other value only hides the loading view.
                // A null body closes the page.
                override fun onSuccess(data: BorrowCodeDetailRouteBean?) {
                    LogHelper.logInfo("借款码信息====$data")
                    mView.hideLoading()
                    if (data == null) {
                        mView.closeCurrPage()
                        return
                    }
                    if (data.result == 0) {
                        mView.showBorrowCodeDetail(data)
                    } else if (data.result == 1) {
                        mView.toastErrorMessage("共享码已经过期了")
                    } else if (data.result == 2) {
                        mView.toastErrorMessage("收到的合同数量已经达到上限")
                    }
                }

                // Unlike the success path, this does not call hideLoading, because showLoadError
                // reuses the loading view for the error and retry state.
                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.showLoadError(msg)
                }

                override fun isShowErrorToast(): Boolean {
                    return false
                }

                override fun isShowLoading(): Boolean {
                    return false
                }
            })
    }
}
