/*
 * Handles contract and evidence actions on an IOU detail screen for a host detail presenter. Each
 * request is bound through the host's lifecycle provider to the activity's DESTROY event.
 * loadContractInfo fetches the extended detail, caches it in extResult and remembers the iou id,
 * so the EventBus handlers can reload the same IOU later. Each click handler first needs a cached
 * extResult, then refuses to act when mainPermission is 0 (forbidden) or 1 (restricted). The
 * constructor registers with EventBus, so the owner must call unregisterEvents.
 */
package com.hm.iou.jietiao.business.detail.extcontract.impl

import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.KeyHolder
import com.hm.iou.data.ResultHolder
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.api.IouRequests
import com.hm.iou.jietiao.bean.ExtContractDetail
import com.hm.iou.jietiao.bean.IOUExtResult
import com.hm.iou.jietiao.business.detail.extcontract.ContractActionPresenter
import com.hm.iou.jietiao.business.detail.extcontract.ContractActionView
import com.hm.iou.router.Router
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：借款合同操作
 */
class ContractActionPresenterImpl(private val mContext: BaseActivity<*>,
                                  private val mView: ContractActionView,
                                  private val mDetailPresenter: BasePresenter<*>) : ContractActionPresenter {

    //借条id
    private var iouId: String? = null
    /**
     * Last loaded result, null until the first onNext. It gates every click handler and decides
     * whether a load failure shows the error page.
     */
    private var extResult: IOUExtResult? = null

    init {
        // Registering in init means the instance receives ResultHolder and KeyHolder events from
        // construction until unregisterEvents; until then the bus holds a reference to this
        // object.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread and reloads without the refresh flag. The event's contents are
     * ignored, and nothing happens if loadContractInfo was never called, because iouId is still
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventContractUpdate(event: ResultHolder) {
        //重新请求接口，更新合同信息
        iouId?.run {
            loadContractInfo(this, false)
        }
    }

    /**
     * Same reload as the contract-update handler, triggered by a KeyHolder event instead; the
     * event itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRealName(event: KeyHolder) {
        //重新请求接口
        iouId?.run {
            loadContractInfo(this, false)
        }
    }

    /**
     * 禁止和限制操作
     */
    fun handleMainPermission() {
        // Does nothing before the first successful load, so the view keeps whatever state it had.
        if (extResult == null) return
        // Maps the permission to a view state, e.g. 0 shows forbidden, 1 restricted, and 2 or any
        // other value the default state.
        when(extResult!!.mainPermission) {
            0 -> {  //禁止
                mView.showForbidden()
            }
            1 -> {  //限制
                mView.showRestricted()
            }
            else -> {
                mView.showDefaultState()
            }
        }
    }

    /**
     * Counterpart of the registration in init; after it, the contract-update and real-name events
     * no longer trigger reloads.
     */
    fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
    }

    fun loadContractInfo(iouId: String, refresh: Boolean) {
        // The id is stored before the request, so later events can reload it even if this request
        // fails.
        this.iouId = iouId
        IouRequests.getExtDetail(iouId)
                .compose(mDetailPresenter.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<IOUExtResult>(mContext) {

                    // A toast is always shown. The error page (state 0) appears only when nothing
                    // was loaded before, so a failed reload leaves the earlier contract on screen.
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mContext.toastMessage("合同信息获取失败")
                        if (extResult == null) {
                            mView.showErrorState(0)
                        }
                    }

                    // Returning false here, and from isShowErrorToast below, turns off the
                    // observer's loading display and error toast options for this load; the toast
                    // in onError is the only message.
                    override fun isShowLoading(): Boolean {
                        return false
                    }

                    override fun onNext(result: IOUExtResult?) {
                        // A null result also clears the cache, which disables the click handlers
                        // and re-enables the error page on a later failure, while nothing new is
                        // displayed.
                        extResult = result
                        extResult?.let {
                            mView.showContractInfo(it, refresh)
                        }
                    }

                    override fun isShowErrorToast(): Boolean {
                        return false
                    }

                })
    }

    /**
     * 点击添加合同照片
     */
    fun selectContractPic() {
        // Same gate as the other handlers: it needs a loaded result whose mainPermission is
        // neither 0 nor 1.
        if (extResult == null) return
        //禁止操作
        when(extResult!!.mainPermission) {
            0 -> {  //禁止
                mView.showForbidden()
                return
            }
            1 -> {  //限制
                mView.showRestricted()
                return
            }
        }

        // Opens the picture picker with the max selection count passed as the string "1" and
        // request code 200.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index")
                .apply {
                    putExtra("enable_select_max_num", 1.toString())
                }
                .navigate(mContext, 200)
    }

    /**
     * 打开PDF借款合同界面
     */
    fun openPdfContract(iouId: String, pdfUrl: String) {
        // After the same gate, it opens the PDF screen straight from the given ids, with no
        // further request.
        if (extResult == null) return
        //禁止操作
        when(extResult!!.mainPermission) {
            0 -> {  //禁止
                mView.showForbidden()
                return
            }
            1 -> {  //限制
                mView.showRestricted()
                return
            }
        }
        IouNavigator.openElecBorrowPdfDetail(mContext, iouId, pdfUrl)
    }

    /**
     * 打开合同详情界面
     */
    fun openContractDetail(iouId: String, contract: IOUExtResult.ExtContract) {
        if (extResult == null) return
        //禁止操作
        when(extResult!!.mainPermission) {
            0 -> {  //禁止
                mView.showForbidden()
                return
            }
            1 -> {  //限制
                mView.showRestricted()
                return
            }
        }

        // The loading view is shown before the request and dismissed in both onNext and onError,
        // so it cannot stay up after either outcome.
        mContext.showLoadingView()
        // Fetches the single contract's detail by contractId and passes it on to the signing
        // screen; a null detail only closes the loading view.
        IouRequests.getContractDetail(contract.contractId)
                .compose(mDetailPresenter.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ExtContractDetail>(mContext) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mContext.dismissLoadingView()
                    }

                    override fun onNext(detail: ExtContractDetail?) {
                        mContext.dismissLoadingView()
                        detail?.run {
                            // showUrl and this come from the fetched detail, while iouId and
                            // contract are the method's own parameters.
                            IouNavigator.openContractPdfSign(mContext, iouId, contract.contractId, showUrl, this)
                        }
                    }
                })
    }

    fun openEvidence(iouId: String, justiceId: String, evidence: IOUExtResult.ExtEvidence) {
        if (extResult == null) return
        //禁止操作
        when(extResult!!.mainPermission) {
            0 -> {  //禁止
                mView.showForbidden()
                return
            }
            1 -> {  //限制
                mView.showRestricted()
                return
            }
        }

        mContext.showLoadingView()
        // Checks the evidence on the server using its id, its belongsType and the justice id, then
        // picks a viewer from the returned data.
        IouRequests.checkVoucherImg(evidence.exEvidenceId, evidence.belongsType, justiceId)
                .compose(mDetailPresenter.provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<IOUExtResult.ExtEvidence>(mContext) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mContext.dismissLoadingView()
                    }

                    // The returned evidence shadows the parameter, so url, exEvidenceId, name and
                    // fileType below all come from the server response.
                    override fun onNext(evidence: IOUExtResult.ExtEvidence?) {
                        mContext.dismissLoadingView()
                        evidence?.run {
                            // fileType 1 opens the image viewer and 2 the evidence PDF route; any
                            // other value opens nothing.
                            when(fileType) {
                                1 -> {  //是图片
                                    IouNavigator.openEvidenceImage(mContext, iouId, url, exEvidenceId, name)
                                }
                                2 -> {  //是pdf
                                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_evidence_pdf_detail")
                                            .apply {
                                                putExtra("pdf_url", url)
                                                putExtra("evidence_id", exEvidenceId)
                                                putExtra("evidence_name", name)
                                            }
                                            .navigate(mContext)
                                }
                            }
                        }
                    }

                })
    }

}
