/*
 * Presenter that confirms the borrow on the server while a PDF progress animation runs, then
 * starts PDF generation. createPdf records contentId, starts the animation and calls the API
 * inside loadingPresenter's coroutine. On success it generates at once if the animation has
 * finished, otherwise after a 4000 ms delay. When the PDF completes, events tell other screens to
 * close or refresh before this page closes. Failures show an error page and stop pdfCreator.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.UpdateDetailEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecBorrowConfirmResBean
import com.hm.iou.create.business.comm.PdfCreatePresenter
import com.hm.iou.log.LogHelper
import com.hm.iou.network.exception.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class QJCodeCreatePdfPresenter(context: Context, view: QJCodePayCommContract) : PdfCreatePresenter<QJCodePayCommContract>(context, view), QJCodePayCommView {

    /**
     * Set by createPdf so onPdfCompleted can tag UpdateDetailEvent; it stays null if completion
     * arrives without a prior createPdf.
     */
    private var contentId: String? = null

    private var confirmBean: ElecBorrowConfirmResBean? = null
    /**
     * Separate presenter used only for its coroutine scope and its handleResponse/handleException;
     * onDestroy forwards to it.
     */
    private val loadingPresenter = HMBasePresenter<QJCodePayCommContract>(mContext, mView)

    override fun onPdfCompleted() {
        super.onPdfCompleted()
        EventBus.getDefault().post(FlagHolder())
        val event = BorrowSquareEvent()
        // QJCodeBorrowerPresenter closes its page on this exact data string.
        event.data = "square_borrower_confirm"
        EventBus.getDefault().post(event)
        //通知详情页刷新
        val detailEvent = UpdateDetailEvent()
        detailEvent.contentId = contentId
        EventBus.getDefault().post(detailEvent)
        //关闭当前页面
        mView.closeCurrPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingPresenter.onDestroy()
    }

    /**
     * 借出者确认借款
     * @param contentId 合同ID
     * * @param signId 用户签章ID
     * @param signPwd 用户签名密码
     */
    override fun createPdf(contentId: String, signId: String, signPwd: String) {
        this.contentId = contentId
        startPdfAnimation()
        loadingPresenter.launch {
            try {
                // ElecIouApi sends the password as its MD5 hash, so it goes in as typed.
                confirmBean = loadingPresenter.handleResponse(ElecIouApi.borrowerConfirmElecBorrow(contentId, signId, signPwd)) as ElecBorrowConfirmResBean?
                if (animationFinished) {
                    startPdfGeneration()
                    return@launch
                }
                //设置进度显示结束
                delay(4000)
                startPdfGeneration()
            } catch (e: Exception) {
                loadingPresenter.handleException(e, false, false)
                if (e is ApiException) {
                    var news: String? = e.code
                    LogHelper.logInfo("createElecBorrowPDF创建PDF失败")
                    // A null or empty code becomes "-1", which makes news!! non-null; e.g. code
                    // null gives showError("-1", e.message).
                    if (TextUtils.isEmpty(news)) {
                        news = "-1"
                    }
                    mView.showError(news!!, e.message)
                    // The counter stops here for ApiException; other failures (but not the
                    // cancel at destroy) show the error page with code "-1" and stop it below.
                    pdfCreator?.stop()
                } else if (e !is CancellationException) {
                    mView.showError("-1", "出现异常，请稍后重试")
                    pdfCreator?.stop()
                }
            }
        }
    }
}
