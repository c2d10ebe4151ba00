/*
 * Confirms an electronic IOU on the borrower's behalf while a PDF-creation animation runs, then
 * routes the user once the base class reports that the PDF step is complete. confirmBorrow records
 * the IOU id, starts the animation and sends the confirmation request. Its success handler stores
 * the response in confirmResult and calls startPdfGeneration, either at once or after a delay if
 * the animation is still running. onPdfCompleted later reads confirmResult and iouId to decide
 * where to navigate, so confirmBorrow must set both before the PDF step finishes.
 */
package com.hm.iou.create.elecqiantiao.presenter

import android.content.Context

import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecBorrowConfirmResBean
import com.hm.iou.create.business.comm.PdfCreatePresenter
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoBusinessListView
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoBusinessView
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.Md5Utils
import com.hm.iou.user.UserManager
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.TokenHolder
import com.trello.rxlifecycle2.android.ActivityEvent

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

/**
 * 借款人确认电子欠条
 */
class ElecBorrowConfirmPresenter(context: Context, view: ElecQianTiaoBusinessListView) : PdfCreatePresenter<ElecQianTiaoBusinessListView>(context, view), ElecQianTiaoBusinessView {

    private var iouId: String? = null
    private var confirmResult: ElecBorrowConfirmResBean? = null

    override fun onPdfCompleted() {
        super.onPdfCompleted()
        // A null confirmResult means no confirmation response was stored, so the user is sent to
        // the main index page instead of a PDF view.
        if (confirmResult == null) {
            Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index")
                    .navigate(mContext)
            mView.closeCurrPage()
        } else {
            EventBus.getDefault().post(FlagHolder())
            EventBus.getDefault().post(TokenHolder(iouId))
            // The PDF screen opens only when the response carries a non-empty URL; the current
            // page closes in both cases.
            if (!confirmResult?.pdfUrl.isNullOrEmpty()) {
                //打开欠条PDF
                Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_detail")
                        .apply {
                            putExtra("pdf_url", confirmResult?.pdfUrl)
                            putExtra("iou_id", iouId)
                        }.navigate(mContext)
            }
            mView.closeCurrPage()
        }
    }

    override fun confirmBorrow(iouId: String?, code: String?, password: String?) {
        this.iouId = iouId
        startPdfAnimation()
        // The mobile number comes from the logged-in user and the password is sent only as its MD5
        // hash; a null id, code or hash is sent as an empty string.
        val userInfo = UserManager.getInstance(mContext).userInfo
        ElecIouApi
                .borrowerConfirmQianTiao(userInfo.mobile,
                        iouId ?: "",
                        code ?: "",
                        Md5Utils.md5(password) ?: "")
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<ElecBorrowConfirmResBean>(mView) {

                    override fun onSuccess(bean: ElecBorrowConfirmResBean?) {
                        LogHelper.logInfo("欠条成功创建PDF")
                        confirmResult = bean

                        // If the animation is still playing, generation starts after a fixed
                        // 4-second wait on the main thread, and animationFinished is not checked
                        // again.
                        if (animationFinished) {
                            startPdfGeneration()
                        } else {
                            io.reactivex.Flowable.just(0)
                                    .delay(4L, TimeUnit.SECONDS)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(io.reactivex.functions.Consumer<Int> { startPdfGeneration() }, PrintErrorConsumer.instance)
                        }
                    }

                    override fun onHandleError(error: Throwable?, code: String?, message: String?) {
                        // Stops any PDF work already started and reports the error, using "-1"
                        // when the server gives no code.
                        pdfCreator?.stop()
                        mView.showError(code ?: "-1", message)
                    }

                    // The loading view and error toast are turned off; the animation and showError
                    // take their place.
                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    override fun isShowErrorToast(): Boolean {
                        return false
                    }
                })
    }

    /**
     * One shared error handler for the delayed start, which only prints the stack trace.
     */
    private class PrintErrorConsumer private constructor() : io.reactivex.functions.Consumer<Throwable> {

        companion object {
            val instance = PrintErrorConsumer()
        }

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

}
