/*
 * Manages the lender-side part of an electronic IOU draft and submits the finished draft to the
 * server. It loads the draft from DraftCache when it is constructed, writes each edit into the
 * draft and caches it, and refreshView copies the stored fields back to the view. submitContract
 * first uploads any evidence images still held locally, swapping their local paths for server ids
 * and URLs. It then saves the draft through ElecIouApi and, on success, opens
 * PayByCreatePDFActivity with a summary of the IOU. EventBus registration lasts from construction
 * to onDestroy, and a separate request sends interest-limit info without waiting for or using its
 * result.
 */
package com.hm.iou.create.elecqiantiao.presenter

import android.content.Context
import android.content.Intent

import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploadResult
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.create.agency.QiantiaoCreateSuccEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.ElecQiantiaoDraftResBean
import com.hm.iou.create.bean.PayByCreateElecQianTiaoPDFParamBean
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.business.elecqiantiao.view.PayByCreatePDFActivity
import com.hm.iou.create.cache.DraftCache
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoLenderView
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoOriginationView
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.user.UserManager
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.TokenHolder
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElecQianTiaoPreviewPresenter(context: Context, view: ElecQianTiaoOriginationView) : BasePresenter<ElecQianTiaoOriginationView>(context, view), ElecQianTiaoLenderView {
    private var draftReq: ElecQianTiaoDraftReqBean = DraftCache.getQianTiaoDraft(mContext)
    /**
     * Holds only the latest saveInterestLimitInfo request, so a newer call can cancel an older one
     * still running.
     */
    private var submitDisposable: Disposable? = null

    init {
        EventBus.getDefault().register(this)
    }

    private fun cacheDraft() {
        LogHelper.logInfo("开始缓存数据")
        DraftCache.saveQianTiaoDraft(mContext, draftReq)
    }

    /**
     * Builds the summary passed to the payment-and-PDF screen; the return type is always the fixed
     * string below, and the amount is null when no amount was saved.
     */
    private fun startPdfActivity() {

        val paramBean = PayByCreateElecQianTiaoPDFParamBean()
        paramBean.id = draftReq.id
        paramBean.debtMoney = draftReq.oweAmount?.toString()
        paramBean.creditorName = draftReq.loanerName
        paramBean.debtorName = draftReq.borrowerName
        paramBean.returnType = "到期归还"
        paramBean.recentReturnTime = draftReq.scheduleReturnDate
        // 缓存原始数据
        cacheDraft()
        val intent = Intent(mContext, PayByCreatePDFActivity::class.java)
        intent.putExtra("iou_info", paramBean)
        mContext.startActivity(intent)
    }

    override fun updateReturnDate(scheduleReturnDate: String?) {
        if (scheduleReturnDate != null) {
            // Same conversion as the borrower date: yyyy.MM.dd becomes yyyy-MM-dd 00:00:00, and
            // null clears it.
            draftReq.scheduleReturnDate = scheduleReturnDate.replace(".", "-") + " 00:00:00"
        } else {
            draftReq.scheduleReturnDate = null
        }
        cacheDraft()
    }

    override fun refreshView() {
        //1 恢复出借人邮箱
        if (draftReq.loanerEmail != null) {
            mView.setDate(draftReq.loanerEmail)
        }

        // 2 恢复还款账号
        if (draftReq.loanerAccount != null) {
            // A saved account with no remit way is shown as the AliPay type.
            val type = if (draftReq.loanerRemitWay != null) {
                draftReq.loanerRemitWay
            } else {
                AccountTypeEnum.AliPay.type
            }
            mView.setAccountType(draftReq.loanerAccount, AccountTypeEnum.getInstance(type!!))
        }

        // 3 恢复利息
        if (draftReq.interest != null) {
            mView.setRepayDays(draftReq.interest)
        }

        //4 恢复归还时间
        if (draftReq.scheduleReturnDate != null) {
            try {
                LogHelper.logInfo("归还时间==" + draftReq.scheduleReturnDate)
                // Keeps the date part before the first space and turns dashes back into dots for
                // display.
                val date = draftReq.scheduleReturnDate!!.split(" ")[0].replace("-", ".")
                mView.setBorrowerName(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //5 设置逾期利率
        if (draftReq.overdueInterestType != null) {
            // Maps the stored type code back to its OverdueRateEnum value for the view.
            val rateEnum = OverdueRateEnum.getOverdueRateByType(if (draftReq.overdueInterestType != null) draftReq.overdueInterestType!! else OverdueRateEnum.Default.type)
            mView.setOverdueRate(rateEnum)
        }

        //6 恢复纠纷解决的数据
        if (draftReq.disputeManageName != null) {
            val bean = ElecQiantiaoDisputeOriginationBean()
            bean.code = draftReq.disputeManageCode
            bean.name = draftReq.disputeManageName
            bean.alert = draftReq.disputeManageAlert
            mView.showDisputeOrigination(bean)
        }

        //7 恢复补充条款
        if (draftReq.appendTreaty != null) {
            mView.setRemark(draftReq.appendTreaty)
        }

        //8 当前用户即出借人
        val userInfo = UserManager.getInstance(mContext).userInfo
        mView.setLoanPurpose(userInfo.name)
        // The current user's name is written into the draft in memory and reaches the cache at the
        // next cacheDraft.
        draftReq.loanerName = userInfo.name
    }

    override fun submitContract() {
        // Caches before any network work, so edits survive if an upload or the save fails.
        cacheDraft()

        if (!draftReq.cutCertFilePath.isNullOrEmpty() && draftReq.cutCertFilePath!!.startsWith("file://")) {
            mView.showLoadingView("上传欠条凭证截图...")
            FileUploader.upload(File(draftReq.cutCertFilePath?.replace("file://", "")), FileBizType.ElecQianTiaoEvidenceCutImage)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(object : ProgressObserver<FileUploadResult>(mView) {
                        override fun onSuccess(result: FileUploadResult?) {
                            if (result != null) {
                                draftReq.cutCertFileId = result.fileId
                                draftReq.cutCertFilePath = result.fileUrl
                                submitContract()
                            }
                        }

                        // An upload failure hides the loading view and ends the chain, leaving the
                        // local path in the draft.
                        override fun onHandleError(error: Throwable?, code: String?, message: String?) {
                            mView.dismissLoadingView()
                        }
                    })
            return
        }
        // This step runs only once the cut image no longer has a local path, and it uploads the
        // original image the same way.
        if (!draftReq.originCertFilePath.isNullOrEmpty() && draftReq.originCertFilePath!!.startsWith("file://")) {
            mView.showLoadingView("上传欠条凭证原图...")
            FileUploader.upload(File(draftReq.originCertFilePath?.replace("file://", "")), FileBizType.ElecQianTiaoEvidenceOriginImage)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(object : ProgressObserver<FileUploadResult>(mView) {
                        override fun onSuccess(result: FileUploadResult?) {
                            if (result != null) {
                                draftReq.originCertFileId = result.fileId
                                draftReq.originCertFilePath = result.fileUrl
                                submitContract()
                            }
                        }

                        override fun onHandleError(error: Throwable?, code: String?, message: String?) {
                            mView.dismissLoadingView()
                        }
                    })
            return
        }

        mView.showLoadingView("创建示例欠条...")
        ElecIouApi
                .saveElecQianTiaoDraft(draftReq)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<ElecQiantiaoDraftResBean>(mView) {
                    override fun onSuccess(bean: ElecQiantiaoDraftResBean?) {

                        mView.dismissLoadingView()
                        if (bean == null) {
                            return
                        }

                        // With no id yet, the iouId returned by the save is stored in the draft
                        // before startPdfActivity copies it and caches it.
                        if (draftReq.id.isNullOrEmpty()) {
                            draftReq.id = bean.iouId
                            //新创建的欠条
                            EventBus.getDefault().post(FlagHolder())
                        } else {
                            //已有欠条，发送更新的通知
                            EventBus.getDefault().post(TokenHolder(bean.iouId))
                        }

                        startPdfActivity()
                    }

                    // A failed save only hides the loading view; the draft is already cached for
                    // another attempt.
                    override fun onHandleError(error: Throwable?, code: String?, message: String?) {
                        mView.dismissLoadingView()
                    }
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: JsEvent) {
        // Only the treatyOne event is handled. Value "1" shows the full-agreement remark, "2"
        // shows the disagreement remark, and any other value is ignored. The draft changes only
        // through updateAppendTreaty.
        LogHelper.logInfo("onJsEvent:" + event.name + "," + event.value)
        if ("treatyOne" == event.name) {
            if ("1" == event.value) {
                mView.setRemark("完全同意")
            } else if ("2" == event.value) {
                mView.setRemark("不同意")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventQiantiaoCreateSucc(event: QiantiaoCreateSuccEvent) {
        mView.closeCurrPage()
    }

    override fun updateLoanerAccount(account: String?, type: AccountTypeEnum?) {
        draftReq.loanerAccount = account
        // A null type clears the remit way, which refreshView later shows as AliPay.
        draftReq.loanerRemitWay = type?.type
        cacheDraft()
    }

    override fun updateAppendTreaty(remark: String?) {
        draftReq.appendTreaty = remark
        cacheDraft()
    }

    override fun updateLoanerEmail(date: String?) {
        draftReq.loanerEmail = date
        cacheDraft()
    }

    /**
     * The value given as payDays is stored in the interest field.
     */
    override fun updateInterest(payDays: Int?) {
        draftReq.interest = payDays
        cacheDraft()
    }

    override fun updateOverdueRate(rate: OverdueRateEnum?) {
        draftReq.overdueInterestType = rate?.type
        cacheDraft()
    }

    override fun updateDispute(bean: ElecQiantiaoDisputeOriginationBean?) {
        draftReq.disputeManageCode = bean?.code
        draftReq.disputeManageName = bean?.name
        draftReq.disputeManageAlert = bean?.alert
        cacheDraft()
    }

    override fun saveInterestLimitInfo(reqBean: SaveSuperInterestLimitInfoReqBean) {
        //如果之前的请求还在进行中，则取消之前的请求
        if (submitDisposable != null && !submitDisposable!!.isDisposed)
            // Cancels an unfinished earlier request, so only the newest interest-limit info is in
            // flight.
            submitDisposable?.dispose()

        submitDisposable = ElecIouApi.saveSuperInterestLimitInfo(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Int>(mView) {
                    // The result is ignored, and no loading view or error toast is shown, so
                    // failures pass silently.
                    override fun onSuccess(bean: Int?) {}
                    override fun onHandleError(error: Throwable?, code: String?, message: String?) {}
                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    override fun isShowErrorToast(): Boolean {
                        return false
                    }
                })
    }
}
