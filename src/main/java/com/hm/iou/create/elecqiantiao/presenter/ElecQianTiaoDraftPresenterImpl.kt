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
import com.hm.iou.dao.IouDataLoader
import com.hm.iou.create.agency.QiantiaoCreateSuccEvent
import com.hm.iou.create.api.CreateApi
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.ElecQiantiaoDraftResBean
import com.hm.iou.create.bean.PayByCreateElecQianTiaoPDFParamBean
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.business.elecqiantiao.view.PayByCreatePDFActivity
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoAboutView
import com.hm.iou.create.elecqiantiao.view.ElecQianTiaoFullView
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.NamedHolder
import com.hm.iou.data.TokenHolder
import com.hm.iou.database.table.IouData
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.DecimalFormat

/**
 * 保存草稿
 */
class ElecQianTiaoDraftPresenterImpl(context: Context, view: ElecQianTiaoFullView) :
    BasePresenter<ElecQianTiaoFullView>(context, view),
    ElecQianTiaoAboutView {

    /**
     * Record read by loadIou. Until then it stays null, so saveDraft sends a null id and the
     * server response is handled as a new draft.
     */
    private var iouData: IouData? = null

    //请求超级计息计息线
    private var requestDisposable: Disposable? = null

    /**
     * Must be paired with the unregister in onDestroy, or EventBus keeps a reference and keeps
     * delivering events to a dead presenter.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Runs in passes. Example: both paths are local, giving pass 1 (upload cut image, return),
     * pass 2 (upload original, return), pass 3 (send the draft). If an upload fails, the loading
     * view closes and no draft is sent. If an upload returns null, nothing further happens.
     */
    override fun saveDraft(reqBean: ElecQianTiaoDraftReqBean) {
        reqBean.cutCertFilePath?.let {
            if (it.startsWith("file://")) {//文件还没上传
                mView.showLoadingView("上传欠条凭证截图...")
                FileUploader.uploadFile(
                    File(it.replace("file://", "")),
                    FileBizType.ElecQianTiaoEvidenceCutImage
                )
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<FileUploadResult>(mView) {
                        override fun onSuccess(t: FileUploadResult?) {
                            t?.let {
                                // Replacing the local path with the server URL makes the prefix
                                // check fail on the next pass, which ends the recursion for this
                                // image.
                                reqBean.cutCertFileId = it.fileId
                                reqBean.cutCertFilePath = it.fileUrl
                                saveDraft(reqBean)
                            }
                        }

                        override fun onError(e: Throwable, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }
                    })
                // Stops this pass. The rest of the save continues only from the upload callback.
                return
            }
        }
        reqBean.originCertFilePath?.let {
            if (it.startsWith("file://")) {//文件还没上传
                mView.showLoadingView("上传欠条凭证原图...")
                FileUploader.uploadFile(
                    File(it.replace("file://", "")),
                    FileBizType.ElecQianTiaoEvidenceOriginImage
                )
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<FileUploadResult>(mView) {
                        override fun onSuccess(t: FileUploadResult?) {
                            t?.let {
                                reqBean.originCertFileId = it.fileId
                                reqBean.originCertFilePath = it.fileUrl
                                saveDraft(reqBean)
                            }
                        }

                        override fun onError(e: Throwable, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }
                    })
                return
            }
        }

        // Taken from the loaded record, so editing a stored draft updates it instead of creating
        // another.
        reqBean.id = iouData?.iouId
        mView.showLoadingView("创建吕约欠条...")
        ElecIouApi
            .saveElecQianTiaoDraft(reqBean)
            .compose(this@ElecQianTiaoDraftPresenterImpl.provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ProgressObserver<ElecQiantiaoDraftResBean>(
                this@ElecQianTiaoDraftPresenterImpl.mView
            ) {
                public override fun onSuccess(resBean: ElecQiantiaoDraftResBean?) {
                    this@ElecQianTiaoDraftPresenterImpl.mView.dismissLoadingView()
                    if (resBean == null) {
                        return
                    }
                    // An empty id means a new draft: it adopts the server iouId and posts
                    // FlagHolder. Otherwise it rewrites the local record and posts TokenHolder
                    // with the returned id. In both cases reqBean now carries an id for the PDF
                    // page.
                    if (reqBean.id.isNullOrEmpty()) {
                        reqBean.id = resBean.iouId
                        EventBus.getDefault().post(FlagHolder())
                    } else {
                        fillIouData(reqBean)
                        EventBus.getDefault().post(TokenHolder(resBean.iouId))
                    }

                    startPdfActivity(reqBean)
                }

                public override fun onError(e: Throwable, code: String?, msg: String?) {
                    this@ElecQianTiaoDraftPresenterImpl.mView.dismissLoadingView()
                }
            })
    }

    /**
     * The stream emits iouId only to trigger the map step. IouLoader does the query with its own
     * copy of the id.
     */
    override fun loadIou(iouId: String) {
        mView.showLoadingView()
        Flowable.just(iouId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(IouLoader(iouId))
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ProgressObserver<IouData>(mView) {
                override fun onSuccess(iouData: IouData?) {
                    mView.dismissLoadingView()
                    if (iouData == null) {
                        return
                    }
                    this@ElecQianTiaoDraftPresenterImpl.iouData = iouData

                    // View setters are fed from IouData fields whose names differ from what they
                    // show, such as purpose from loanerName and date from loanerEmail. fillIouData
                    // writes the same fields back, so the two methods must change together.
                    mView.setLoanPurpose(iouData.loanerName)

                    mView.setDate(iouData.loanerEmail)

                    mView.setAccountType(
                        iouData.loanerAccount,
                        AccountTypeEnum.getInstance(iouData.recvWay)
                    )

                    mView.setDisputeParties(
                        iouData.borrowerName,
                        iouData.idCardNum,
                        iouData.borrowerMobile
                    )

                    mView.setDisputeTitle(iouData.borrowerEmail)

                    // Each conversion has its own try, so one malformed field skips only its own
                    // setter and the rest of the form still fills.
                    try {
                        val amount = iouData.amount
                        val bean = ElecQianTiaoTypeBean()
                        bean.name = iouData.thingsName
                        bean.code = iouData.oweTypeCode

                        // The "###" pattern drops the fraction using half-even rounding: 1234.5
                        // becomes "1234" and 1235.5 becomes "1236".
                        val df = DecimalFormat("###")
                        mView.setDisputeType(df.format(amount), bean)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    try {
                        val bean = ElecQiantiaoAboutEvidenceBean()
                        bean.evidenceName = iouData.certTypeDesc
                        bean.evidenceType = iouData.certTypeCode
                        // Index 0 is the original image and index 1 the cropped one, matching the
                        // order fillIouData writes. With fewer than two entries the exception is
                        // caught and no evidence is shown.
                        iouData.imageFiles.let {
                            bean.cropImageId = it[1].id
                            bean.cropImagePath = it[1].value
                            bean.imageId = it[0].id
                            bean.imagePath = it[0].value
                        }
                        mView.showEvidence(bean)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    try {
                        val submitMoneyTime = iouData.transDeadLine
                        // Keeps only the date part and swaps dashes for dots, so "yyyy-MM-dd
                        // HH:mm:ss" becomes "yyyy.MM.dd". A null value throws and is caught.
                        val time = submitMoneyTime.split(" ")[0].replace("-", ".")
                        mView.setEvidenceText(time)
                    } catch (ez: Exception) {
                        ez.printStackTrace()
                    }


                    mView.setDisputeDate(iouData.todo)

                    try {
                        // Converting to Int truncates toward zero, so 7.9 shows as 7 days.
                        val number = iouData.interest.toInt()
                        mView.setRepayDays(number)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    try {
                        // Same date trimming as above: the time part is dropped and dashes become
                        // dots.
                        val time = iouData.scheduleReturnDate.split(" ")[0].replace("-", ".")
                        mView.setBorrowerName(time)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    try {
                        // fieldThree holds the overdue type as text, written by fillIouData.
                        // Non-numeric text throws NumberFormatException and is caught, so the rate
                        // is left unset.
                        val type = iouData.fieldThree.toInt()
                        mView.setOverdueRate(OverdueRateEnum.getOverdueRateByType(type))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Alert text is always cleared for a loaded draft.
                    ElecQiantiaoDisputeOriginationBean().let {
                        it.code = iouData.disputeManageCode
                        it.name = iouData.fieldTwo
                        it.alert = ""
                        mView.showDisputeOrigination(it)
                    }

                    // Remark is reset to full agreement on every load, whatever was stored. Later
                    // JsEvents can change it.
                    mView.setRemark("完全同意")
                }

                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.dismissLoadingView()
                }
            })
    }

    /**
     * Unregisters so the instance stops receiving JsEvent and creation-success events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收JsBridge返回的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: JsEvent) {
        // Only the "treatyOne" action is handled. Value "1" sets agreement, "2" sets disagreement,
        // and any other value leaves the remark unchanged.
        LogHelper.logInfo("onJsEvent:${event.action},${event.value}")
        if ("treatyOne" == event.action) {
            if ("1" == event.value) {
                mView.setRemark("完全同意")
            } else if ("2" == event.value) {
                mView.setRemark("不同意")
            }
        }

    }

    /**
     * A successful creation posted from elsewhere closes this page too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventQiantiaoCreateSucc(event: QiantiaoCreateSuccEvent) {
        mView.closeCurrPage()
    }

    /**
     * Copies the request into the loaded record and stores it locally. It does nothing if loadIou
     * never set a record. saveDraft calls it only when the request already had an id.
     */
    fun fillIouData(reqBean: ElecQianTiaoDraftReqBean) {
        iouData?.let {
            it.loanerName = reqBean.loanerName
            it.loanerEmail = reqBean.loanerEmail
            it.loanerAccount = reqBean.loanerAccount
            // A null remit way falls back to the AliPay type.
            it.recvWay = reqBean.loanerRemitWay?.toInt()
                ?: AccountTypeEnum.AliPay.type//债权人的汇款方式
            it.borrowerName = reqBean.borrowerName
            it.idCardNum = reqBean.borrowerIDCardwith
            it.borrowerEmail = reqBean.borrowerEmail
            it.borrowerMobile = reqBean.borrowerMobile
            // A missing amount is stored as 0.0.
            it.amount = reqBean.oweAmount?.toDouble() ?: 0.0
            it.thingsName = reqBean.oweTypeName
            it.oweTypeCode = reqBean.oweTypeCode
            it.certTypeCode = reqBean.certTypeCode
            it.certTypeDesc = reqBean.certTypeName
            try {
                // The original image is written first and the cut image second. loadIou reads them
                // back by these positions.
                val arr = JSONArray()
                val originCertFile = JSONObject()
                originCertFile.put("id", reqBean.originCertFileId)
                originCertFile.put("value", reqBean.originCertFilePath)
                arr.put(originCertFile)
                val cutCertFile = JSONObject()
                cutCertFile.put("id", reqBean.cutCertFileId)
                cutCertFile.put("value", reqBean.cutCertFilePath)
                arr.put(cutCertFile)
                it.setFileList(arr.toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            it.transDeadLine = reqBean.transDate
            it.todo = reqBean.todo
            it.interest = reqBean.interest?.toDouble() ?: 0.0
            it.scheduleReturnDate = reqBean.scheduleReturnDate
            it.fieldThree = reqBean.overdueInterestType.toString()

            // This first save does not yet include the dispute fields set below.
            IouDataLoader.saveIous(listOf(it))

            it.disputeManageCode = reqBean.disputeManageCode
            it.fieldTwo = reqBean.disputeManageName

            // Only this second save persists the dispute code and name.
            IouDataLoader.saveIous(listOf(it))


        }
    }

    /**
     * Builds the payment page argument from the request. The return type is always the fixed
     * "到期归还" text, and the object is passed under the "iou_info" extra.
     */
    private fun startPdfActivity(reqBean: ElecQianTiaoDraftReqBean) {
        val param = PayByCreateElecQianTiaoPDFParamBean()
        param.id = reqBean.id
        // Stays null when no amount was given, rather than becoming "null".
        param.debtMoney = reqBean.oweAmount?.toString()
        param.creditorName = reqBean.loanerName
        param.debtorName = reqBean.borrowerName
        param.returnType = "到期归还"
        param.recentReturnTime = reqBean.scheduleReturnDate
        val intent = Intent(mContext, PayByCreatePDFActivity::class.java)
        intent.putExtra("iou_info", param)
        mContext.startActivity(intent)
    }

    /**
     * A null id does nothing. On a successful count query, whatever the count is, the record is
     * deleted locally, NamedHolder is posted and the page closes. On error the page stays open.
     */
    override fun deleteIou(iouId: String?) {
        iouId?.let { id ->
            mView.showLoadingView()
            CreateApi.queryCount(id)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Int?>(mView) {
                    override fun onSuccess(t: Int?) {
                        IouDataLoader.deleteIou(id)
                        val holder = NamedHolder(id)
                        EventBus.getDefault().post(holder)
                        mView.dismissLoadingView()
                        mView.closeCurrPage()
                    }

                    override fun onError(e: Throwable, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
        }
    }

    /**
     * Disposes any earlier request that is still running, so only the latest limit save stays
     * active.
     */
    override fun saveSuperInterestLimit(reqBean: SaveSuperInterestLimitInfoReqBean) {
        requestDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        requestDisposable = ElecIouApi
            .saveSuperInterestLimitInfo(reqBean)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<Int>(mView) {
                // Success and error are ignored, so the save runs silently in the background.
                override fun onSuccess(t: Int?) {

                }

                override fun onError(e: Throwable, code: String?, msg: String?) {

                }

                // Hides the error toast and the loading view, so this request never blocks or
                // interrupts the user.
                override fun isShowErrorToast(): Boolean {
                    return false
                }

                override fun isShowLoading(): Boolean {
                    return false
                }
            }) as Disposable
    }


    /**
     * 从本地数据库读取指定id的欠条
     */
    private class IouLoader(private val iouId: String) : Function<String, IouData> {

        /**
         * Ignores the emitted value and queries by the id given to the constructor.
         */
        override fun apply(t: String): IouData {
            return IouDataLoader.queryIouData(iouId)
        }
    }
}
