/*
 * Presents one contract's detail screen and runs its actions. loadData first looks for a local
 * record by id, then by justice id taken from the link; failing both it imports the contract by
 * link or fetches its detail. DetailLoadCallback stores the fetched detail in both iouData and
 * detailBean, posts a refresh signal and calls updateActionState, which turns status and signRole
 * into actionState for handleAction to act on later. The presenter registers with EventBus on
 * construction and unregisters in onDestroy. A countdown timer reloads the detail when the signing
 * time runs out.
 */
package com.hm.iou.jietiao.business.detail.extcontract.impl

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.QiantiaoRepository
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.IouNavigator
import com.hm.iou.jietiao.IouSyncUtils
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.api.IouRequests
import com.hm.iou.jietiao.bean.IouRefusedReason
import com.hm.iou.jietiao.bean.NeedSealTypeBean
import com.hm.iou.jietiao.bean.QiantiaoDetailBean
import com.hm.iou.jietiao.bean.SignLogResult
import com.hm.iou.jietiao.bean.dict.YesNoEnum
import com.hm.iou.jietiao.business.comm.DateUtil
import com.hm.iou.jietiao.business.comm.DialogHelper
import com.hm.iou.jietiao.business.detail.extcontract.ExtContractPresenter
import com.hm.iou.jietiao.business.detail.extcontract.ExtContractView
import com.hm.iou.jietiao.business.detailv2.base.OptionItem
import com.hm.iou.jietiao.event.IouFinishAlertEvent
import com.hm.iou.jietiao.event.IouOpenAlertEvent
import com.hm.iou.dao.IouDataLoader
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.IOUStatusEnum
import com.hm.iou.tools.PreferenceUtils
import com.hm.iou.tools.StringUtils
import com.hm.iou.user.UserManager
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.NameValuePair
import com.hm.iou.data.NamedHolder
import com.hm.iou.data.TokenHolder
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view calls loadData before anything else; most actions do nothing until iouData or
 * detailBean has been filled.
 */
class IouDetailPresenterImpl(context: Context, view: ExtContractView)
    : BasePresenter<ExtContractView>(context, view), ExtContractPresenter {

    companion object {

        /**
         * Error handler for the countdown stream only: it prints the stack trace, and the timer
         * then ends instead of throwing an unhandled error.
         */
        private object ErrorLogger : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    init {
        // Subscriptions are live from construction, so events can arrive before loadData has run;
        // onEventFinishAlert and onEventOpenAlert return early while iouData is null.
        EventBus.getDefault().register(this)
    }

    /**
     * Can be replaced after the caller sets it: by the local record's own id in loadData, or by
     * the id returned from loadIouByLink.
     */
    private var iouId: String? = null
    /**
     * Holds the local database record, or the last detail bean once DetailLoadCallback has run
     * (the detail type is assignable to IouData).
     */
    private var iouData: IouData? = null
    /**
     * Last detail from the server. handleAction and showSignLogs return early while it is null.
     */
    private var detailBean: QiantiaoDetailBean? = null
    /**
     * Set only by loadIouByLink, so that the next successful detail load syncs the list once;
     * collected stops it from syncing again.
     */
    private var needCollect: Boolean = false
    private var collected: Boolean = false
    /**
     * Disposable of the sync started in DetailLoadCallback, disposed in onDestroy.
     */
    private var refreshDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    /**
     * Seconds left on the signing clock, decremented once per timer tick.
     */
    private var countdownSeconds: Int = 0
    /**
     * Set by updateActionState and read by handleAction: 1 invite, 2 liveness check, 3/4/8
     * expired, 5 identity mismatch, 6/7/9 refused; 0 makes handleAction do nothing.
     */
    private var actionState: Int = 0
    /**
     * Cached after the first share-code fetch, so later invites open the preview with no request.
     */
    private var inviteCode: String? = null
    /**
     * Cached after the first fetch; openFriendDetail stays a no-op until it is set.
     */
    private var refuseReason: IouRefusedReason? = null

    /**
     * Stops the sync and the timer before unregistering, so no tick or bus event reaches a
     * destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (refreshDisposable != null) {
            if (!refreshDisposable!!.isDisposed) {
                refreshDisposable!!.dispose()
            }
            refreshDisposable = null
        }
        disposeCountdown()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Can be called any number of times; a null or already disposed timer is skipped and the field
     * always ends null.
     */
    private fun disposeCountdown() {
        countdownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        countdownDisposable = null
    }

    /**
     * A null iouId is sent as an empty string. Binding to DESTROY drops results after the activity
     * ends, and each call gets a fresh DetailLoadCallback.
     */
    private fun loadIouDetail() {
        QiantiaoRepository
                .getQiantiaoDetail(iouId ?: "")
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(DetailLoadCallback(mView))
    }

    /**
     * Finished beats the alert flag: a finished contract shows the finished hint even if needAlert
     * is still YES.
     */
    private fun updateActionButton() {
        iouData?.let {
            when {
                it.iouStatus == IOUStatusEnum.Finish.value -> {
                    mView.showContractState(R.mipmap.jtzj_hint_contract_finished)
                }
                it.needAlert == YesNoEnum.YES.value -> {
                    mView.showContractState(R.mipmap.jtzj_hint_auto_distract)
                }
                else -> {
                    mView.showContractState(R.mipmap.jtzj_hint_auto_dsding)
                }
            }
        }
    }

    /**
     * On success the local row is deleted and the page closed, then NamedHolder(iouId) is posted
     * so other subscribers can drop the same contract.
     */
    override fun deleteIou() {
        mView.showLoadingView()
        IouRequests.deleteIou(iouId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Int>(mView) {
                    override fun onNext(t: Int?) {
                        mView.dismissLoadingView()
                        IouDataLoader.deleteIou(iouId)
                        mView.toastMessage("操作成功")
                        mView.closeCurrPage()
                        EventBus.getDefault().post(NamedHolder(iouId))
                    }

                    override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * Asks the server which seal type is needed for this contract (second argument 1). mContext
     * must be an Activity, or the cast for the V2 screen throws.
     */
    override fun checkSealPermission() {
        iouData?.let {
            mView.showLoadingView()
            IouRequests.getNeededSealType(it.iouId, 1)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<NeedSealTypeBean>(mView) {
                        override fun onNext(neededSealTypeBean: NeedSealTypeBean?) {
                            mView.dismissLoadingView()
                            if (neededSealTypeBean != null) {
                                // A limit type of 2 with no seal yet goes to the plain password
                                // check and skips the V2 screen; any other response opens V2 with
                                // the returned limit type.
                                if (neededSealTypeBean.sealLimitType == 2 && !neededSealTypeBean.hasSeal) {
                                    IouNavigator.openSignPasswordCheck(mContext)
                                    return
                                }
                                IouNavigator.openSignPasswordCheckV2(mContext as Activity, "签约授权",
                                        neededSealTypeBean.sealLimitType, true, 101)
                            }
                        }

                        override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                            mView.dismissLoadingView()
                        }
                    })
        }
    }

    /**
     * Acts only when the event names this screen's contract. It rewrites the stored row as
     * finished with alerts off, while the in-memory iouData keeps its old fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFinishAlert(event: IouFinishAlertEvent) {
        val data = getIouData() ?: return
        if (!TextUtils.isEmpty(event.iouId) && event.iouId == data.iouId) {
            val item = IouDataLoader.queryIouData(event.iouId) ?: return
            item.iouStatus = IOUStatusEnum.Finish.value
            item.needAlert = YesNoEnum.NO.value
            IouDataLoader.saveIous(listOf(item))
            mView.showContractState(R.mipmap.jtzj_hint_contract_finished)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIouUpdate(event: TokenHolder) {
        // This class posts TokenHolder with an empty value, which never equals a non-empty iouId,
        // so its own posts do not cause reloads here.
        if (iouId == event.value) {
            LogHelper.logInfo("借条状态发生变更...")
            loadIouDetail()
        }
    }

    /**
     * Mirror of onEventFinishAlert: the stored row becomes official with alerts on, and the view
     * shows the alert hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOpenAlert(event: IouOpenAlertEvent) {
        val data = getIouData() ?: return
        if (!TextUtils.isEmpty(event.iouId) && event.iouId == data.iouId) {
            val item = IouDataLoader.queryIouData(event.iouId) ?: return
            item.iouStatus = IOUStatusEnum.Offical.value
            item.needAlert = YesNoEnum.YES.value
            IouDataLoader.saveIous(listOf(item))
            mView.showContractState(R.mipmap.jtzj_hint_auto_distract)
        }
    }

    /**
     * Worked example for leftTime 3: ticks at 0s, 1s and 2s show 3, 2 and 1 (postfix decrement
     * shows the value before it drops); after the third tick the count is 0, so the timer stops
     * and the detail is reloaded.
     */
    private fun startCountdown(leftTime: Int) {
        countdownSeconds = leftTime
        try {
            // Any earlier timer is cancelled first, so repeated detail loads never run two timers
            // on the same counter.
            disposeCountdown()
            // A zero or negative time only shows zeros; it neither starts a timer nor reloads.
            if (countdownSeconds <= 0) {
                mView.showWarning("00:00:00")
                return
            }
            // An initial delay of 0 puts the first value on screen at once; ticks are delivered on
            // the main thread because they touch the view.
            countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showWarning(DateUtil.formatDuration(countdownSeconds--))
                        if (countdownSeconds <= 0) {
                            disposeCountdown()
                            loadIouDetail()
                        }
                    }, ErrorLogger)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the action picked by the last updateActionState; nothing happens until a detail has
     * loaded.
     */
    override fun handleAction() {
        if (detailBean == null) {
            return
        }
        val builder: StringBuilder
        when (actionState) {
            1 -> {
                builder = StringBuilder()
                // The name is wrapped in brackets and, when an ID number is present, followed by a
                // title taken from it.
                val nameText = String.format("【%s】", detailBean!!.borrowerName)
                try {
                    val idCardNum = detailBean!!.idCardNum
                    if (idCardNum == null || idCardNum.isEmpty()) {
                        builder.append(nameText)
                    } else {
                        // The second-to-last ID card digit is even for women and odd for men
                        builder.append(nameText).append(if (idCardNum.substring(idCardNum.length - 2, idCardNum.length - 1).toInt() % 2 == 0) "女士" else "先生")
                    }
                } catch (e: Exception) {
                    // A non-digit or one-character ID number throws inside the append chain; the
                    // name is already appended by then, so the hint carries just the name.
                    e.printStackTrace()
                }
                val hint = String.format("通过以下入口邀请%s签署", builder.toString())
                // A cached invite code skips the network call.
                if (inviteCode != null && !inviteCode!!.isEmpty()) {
                    mView.openPdfPreview(hint, inviteCode!!)
                    return
                }
                mView.showLoadingView()
                // The code fetched is cached even when null; a null code opens nothing.
                IouRequests.getShareQrCode(iouId)
                        .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(object : ProgressObserver<String>(mView) {
                            override fun onNext(code: String?) {
                                mView.dismissLoadingView()
                                inviteCode = code
                                inviteCode?.let {
                                    mView.openPdfPreview(hint, it)
                                }
                            }

                            override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                                mView.dismissLoadingView()
                            }
                        })
            }
            2 -> {
                // Signer whose contract is not shown in preview mode (state 2) goes straight to
                // the liveness check.
                IouNavigator.openLivenessCheck(mContext, 100)
            }
            3 -> {
                mView.showErrorMessage("该合同到期未签署，系统自动关闭签署入口，2个签章已退还给您，该过期合同是否隐藏？")
            }
            4 -> {
                // States 4 and 8 show the same expiry text; state 3 also says the two seals were
                // returned.
                mView.showErrorMessage("该合同到期未签署，系统自动关闭签署入口，已过期的合同是否确认要“隐藏”？")
            }
            5 -> {
                val userInfo = UserManager.getInstance(mContext).userInfo
                // For an ID number longer than 6 characters only the last 6 are shown, e.g. 18
                // characters give characters 12 to 17; shorter or null numbers are used as they
                // are.
                val idCardTail = if ((userInfo.idCardNum?.length ?: 0) > 6) {
                    userInfo.idCardNum?.substring(userInfo.idCardNum!!.length - 6)
                } else {
                    userInfo.idCardNum
                }
                val message = ("该合同内填写的信息【" + detailBean!!.borrowerName + "】"
                        + "【身份证尾号" + detailBean?.idCardNum + "】与您的实名身份证信息"
                        + "【" + userInfo.name + "】"
                        + "【身份证尾号" + idCardTail + "】不匹配，无法进行签署确认，是否要“删除”该欠条？")
                mView.showNotice(message)
            }
            6 -> {
                // State 6 shows the refuser's name, date and reason as an info panel.
                loadRefuseReason(true)
            }
            7 -> {
                val userInfo = UserManager.getInstance(mContext).userInfo
                // State 7 falls back to plain text when the current user has no ID number on file,
                // and otherwise shows the reason as a hide prompt.
                if (userInfo.idCardNum.isNullOrEmpty()) {
                    mView.setStatusText("该合同【已拒签】，是否隐藏合同？")
                } else {
                    loadRefuseReason(false)
                }
            }
            8 -> {
                mView.showErrorMessage("该合同到期未签署，系统自动关闭签署入口，已过期的合同是否确认要“隐藏”？")
            }
            9 -> mView.setStatusText("该合同【已拒签】，是否隐藏合同？")
        }
    }

    /**
     * A finished contract opens the transfer screen with false; otherwise the view gets 1 when
     * alerts are off and 0 when they are on.
     */
    override fun onAlertSettingClick() {
        iouData?.let {
            if (it.iouStatus == IOUStatusEnum.Finish.value) {
                IouNavigator.openIouTransfer(mContext, it.iouId, false)
            } else {
                mView.setActionVisibility(if (it.needAlert != YesNoEnum.YES.value) 1 else 0)
            }
        }
    }

    /**
     * The server returns a link for this contract (type argument 1), which is put into the share
     * text; a null link shows nothing.
     */
    override fun shareContractLink() {
        iouData?.let {
            mView.showLoadingView()
            IouRequests.shareIou(it.iouId, 1)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<String>(mView) {
                        override fun onNext(url: String?) {
                            mView.dismissLoadingView()
                            if (url != null) {
                                mView.showRefuseReason("收到一份通过【契约通】生成的完整电子合同，点击链接查看 $url")
                            }
                        }

                        override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                            mView.dismissLoadingView()
                        }
                    })
        }
    }

    override fun showSignLogs() {
        // A missing detail, missing log list or empty list all end in the same toast.
        if (detailBean == null || detailBean?.confirmLogRespList == null || detailBean?.confirmLogRespList!!.isEmpty()) {
            mView.toastMessage("没有获取到签署日志")
            return
        }

        val items = ArrayList<OptionItem>()

        for (result in detailBean?.confirmLogRespList.orEmpty()) {
            items.add(IouDetailPresenterImpl.SignLogItem(result))
        }

        mView.showContractList(items)
    }

    /**
     * Adapts one sign log entry into a list row: the date as hint, the signer's name as title, and
     * status 0 shown as unsigned with its own color while every other status shows as signed.
     */
    class SignLogItem(private val result: SignLogResult) : OptionItem {

        override fun getHint(): String? {
            return DateUtil.formatDate(result.signDateTime, "yyyy.MM.dd HH:mm")
        }

        override fun getValue(): String? {
            return if (result.status == 0) "未签" else "已签"
        }

        override fun getTitle(): String? {
            return result.name
        }

        override fun getColor(): Int {
            return if (result.status == 0) -0x10acb0 else -0xa8a49e
        }
    }

    /**
     * The operator id is URI-encoded before it is put into the deep link.
     */
    override fun openFriendDetail() {
        if (refuseReason == null) {
            return
        }
        IntentUtils.openUrl(mContext, "hmiou://m.contract-app.example/message/firend_detail?userId=" + Uri.encode(refuseReason!!.operId))
    }

    override fun getIouData(): IouData? = iouData

    /**
     * Order of lookups: local row by id, then local row by justice id taken from webUrl, then
     * import by link, and only then a direct detail fetch. An empty id closes the page at once.
     */
    override fun loadData(iouId: String?, webUrl: String?) {
        this.iouId = iouId
        if (this.iouId.isNullOrEmpty()) {
            mView.closeCurrPage()
            return
        }
        iouData = IouDataLoader.queryIouData(this.iouId)
        if (iouData == null && !webUrl.isNullOrEmpty()) {
            iouData = IouDataLoader.queryByJusticeId(webUrl)
        }
        if (iouData == null) {
            if (!webUrl.isNullOrEmpty()) {
                loadIouByLink(webUrl!!)
            } else {
                loadIouDetail()
            }
            return
        }
        iouData?.let {
            // Adopts the record's own id, which can differ when the row was found by justice id.
            this.iouId = it.iouId
            mView.showIouData(it)
            // Only contracts still in the signing flow (waiting, timed out, just completed, draft,
            // refused) fetch fresh detail; any other status stays on the local data and shows the
            // permission-denied view.
            if (it.iouStatus == IOUStatusEnum.WaitConfirm.value || it.iouStatus == IOUStatusEnum.TimeoutUnSign.value
                    || it.iouStatus == IOUStatusEnum.JustComplete.value || it.iouStatus == IOUStatusEnum.Draft.value
                    || it.iouStatus == IOUStatusEnum.Refused.value) {
                loadIouDetail()
                if (it.iouStatus == IOUStatusEnum.JustComplete.value) {
                    // A just-completed contract also signals subscribers to refresh.
                    EventBus.getDefault().post(TokenHolder(""))
                }
            } else {
                mView.showPermissionDenied()
                updateActionButton()
            }
        }
    }

    /**
     * The server returns the contract id for the link. needCollect makes the following detail load
     * sync the list, and FlagHolder is posted. On error the page closes, since there is nothing to
     * show.
     */
    private fun loadIouByLink(webUrl: String) {
        mView.showLoadingView()
        IouRequests.deleteToInclude(webUrl)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<String>(mView) {
                    override fun onNext(value: String?) {
                        mView.dismissLoadingView()
                        iouId = value
                        needCollect = true
                        loadIouDetail()
                        EventBus.getDefault().post(FlagHolder())
                    }

                    override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                        mView.dismissLoadingView()
                        mView.closeCurrPage()
                    }
                })
    }

    /**
     * Action 0 turns alerts on and 1 turns them off. Action 2 only opens the transfer screen with
     * true and makes no request. Any other action does nothing.
     */
    override fun submitIouAction(action: Int) {
        if (iouId.isNullOrEmpty()) {
            return
        }
        val request: Flowable<com.hm.iou.sharedata.model.BaseResponse<Int>>? = when (action) {
            0 -> IouRequests.setIouAlert(iouId)
            1 -> IouRequests.cancelIouAlert(iouId)
            2 -> {
                IouNavigator.openIouTransfer(mContext, iouId, true)
                null
            }
            else -> null
        }
        if (request == null) {
            return
        }
        mView.showLoadingView()
        request.compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Int>(mView) {
                    // The local row is updated to match the action; nothing is changed if the row
                    // is missing.
                    override fun onNext(t: Int?) {
                        mView.dismissLoadingView()
                        val data = IouDataLoader.queryIouData(iouId)
                        if (data != null) {
                            when (action) {
                                0 -> {
                                    data.iouStatus = IOUStatusEnum.Offical.value
                                    data.needAlert = YesNoEnum.YES.value
                                    IouDataLoader.saveIous(listOf(data))
                                    mView.showContractState(R.mipmap.jtzj_hint_auto_distract)
                                    DialogHelper.showSmartRemindDialog(mContext)
                                }
                                1 -> {
                                    data.iouStatus = IOUStatusEnum.Offical.value
                                    data.needAlert = YesNoEnum.NO.value
                                    IouDataLoader.saveIous(listOf(data))
                                    mView.showContractState(R.mipmap.jtzj_hint_auto_dsding)
                                    DialogHelper.showSmartRemindClosedDialog(mContext)
                                }
                                2 -> {
                                    data.iouStatus = IOUStatusEnum.Finish.value
                                    data.needAlert = YesNoEnum.NO.value
                                    IouDataLoader.saveIous(listOf(data))
                                    mView.showContractState(R.mipmap.jtzj_hint_contract_finished)
                                    DialogHelper.showClearedDialog(mContext)
                                    // Only the first finish ever, tracked by a boolean in the
                                    // "jietiao_sp" preferences, posts the homepage finish event;
                                    // later finishes skip it.
                                    if (!PreferenceUtils.getBooleanOrDefault(mContext, "jietiao_sp", "first_finish_elec_borrow", false)) {
                                        EventBus.getDefault().post(NameValuePair("homepage_iou_finish", ""))
                                        PreferenceUtils.putValue(mContext, "jietiao_sp", "first_finish_elec_borrow", true)
                                    }
                                }
                                else -> {}
                            }
                            // Copies the new status into the in-memory record, so
                            // onAlertSettingClick and updateActionButton see the change without a
                            // reload.
                            iouData?.iouStatus = data.iouStatus
                            iouData?.needAlert = data.needAlert
                            EventBus.getDefault().post(TokenHolder(""))
                        }
                    }

                    override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * Uses the cached reason if it has one; otherwise it fetches by justice id (empty if null).
     * With no iouData nothing happens and no loader is shown.
     */
    private fun loadRefuseReason(isRefuse: Boolean) {
        if (refuseReason != null) {
            displayRefuseReason(refuseReason!!, isRefuse)
        } else {
            iouData?.let {
                mView.showLoadingView()
                QiantiaoRepository
                        .getRefuseReason(it.justiceId ?: "")
                        .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(object : ProgressObserver<IouRefusedReason>(mView) {
                            override fun onNext(iouRefusedReason: IouRefusedReason?) {
                                mView.dismissLoadingView()
                                refuseReason = iouRefusedReason
                                if (refuseReason != null) {
                                    displayRefuseReason(refuseReason!!, isRefuse)
                                }
                            }

                            override fun onError(e: Throwable, errorCode: String, errorMessage: String) {
                                mView.dismissLoadingView()
                            }
                        })
            }
        }
    }

    /**
     * The refused-party view uses operator name, two spaces and date as the title; the other view
     * puts the reason into a hide prompt with an empty title.
     */
    private fun displayRefuseReason(refusedReason: IouRefusedReason, isRefuse: Boolean) {
        if (isRefuse) {
            val operName: String? = StringUtils.nullToEmpty(refusedReason.operName)
            var operDate: String? = StringUtils.nullToEmpty(refusedReason.operDate)
            operDate = operDate?.replace("-", ".")
            // Worked example: "2019-03-05 14:22:10" becomes "2019.03.05 14:22:10" (19 characters)
            // and is cut to 16, giving "2019.03.05 14:22"; shorter dates stay whole.
            if (operDate!!.length > "2018.01.01 00:00".length) {
                operDate = operDate.substring(0, "2018.01.01 00:00".length)
            }
            val reasonText: String = StringUtils.nullToEmpty(refusedReason.reason)
            val title = operName + "  " + operDate
            mView.showContractInfo(title, reasonText, true)
        } else {
            val message = ("该合同【已拒签】，理由是\n" + refusedReason.reason) + "\n是否隐藏？"
            mView.showContractInfo("", message, false)
        }
    }

    /**
     * Maps status and signRole to actionState and the matching view setup. Waiting: role 1 → 1,
     * role 2 → 2 or 1 depending on exContractShowType, role 3 → 5. Timed out: 3, 4 or 8. Refused:
     * 6, 7 or 9.
     */
    private fun updateActionState(detailBean: QiantiaoDetailBean) {
        when {
            detailBean.iouStatus == IOUStatusEnum.WaitConfirm.value -> {
                actionState = 0
                when (detailBean.signRole) {
                    1 -> {
                        mView.clearInput()
                        actionState = 1
                    }
                    2 -> {
                        if (detailBean.exContractShowType == 0) {
                            actionState = 2
                            mView.dismissRefresh()
                        } else {
                            actionState = 1
                            mView.clearInput()
                        }
                    }
                    3 -> {
                        mView.showEmptyView()
                        actionState = 5
                    }
                }
                // Every waiting state except the mismatch case 5 runs the signing countdown,
                // including an unknown role left at 0.
                if (actionState != 5) {
                    startCountdown(detailBean.leftTime)
                }
            }
            detailBean.iouStatus == IOUStatusEnum.TimeoutUnSign.value -> {
                actionState = 0
                when (detailBean.signRole) {
                    1 -> {
                        actionState = 3
                        mView.showSubmitSuccess()
                    }
                    2 -> {
                        actionState = 4
                        mView.resetInputState()
                    }
                    else -> {
                        actionState = 8
                        mView.resetInputState()
                    }
                }
            }
            detailBean.iouStatus == IOUStatusEnum.Refused.value -> {
                actionState = 0
                when (detailBean.signRole) {
                    1 -> {
                        mView.setRefreshEnabled(true)
                        actionState = 6
                    }
                    2 -> {
                        mView.setRefreshEnabled(false)
                        actionState = 7
                    }
                    else -> {
                        mView.setRefreshEnabled(false)
                        actionState = 9
                    }
                }
            }
            else -> {
                actionState = 0
                mView.showPermissionDenied()
                // Contracts that have left the signing flow stop the timer, so it cannot reload
                // them again.
                disposeCountdown()
                updateActionButton()
            }
        }
    }

    /**
     * Inner class so it can write the presenter's fields; a new instance handles each detail load.
     */
    inner class DetailLoadCallback(view: HMBaseView) : ProgressObserver<QiantiaoDetailBean>(view) {

        override fun onNext(detailBean: QiantiaoDetailBean?) {
            if (detailBean != null) {
                iouData = detailBean
                detailBean.imageFiles
                // Sync runs once per presenter, and only after a link import.
                if (needCollect && !collected) {
                    LogHelper.logInfo("刷新借条信息...")
                    collected = true
                    refreshDisposable = IouSyncUtils.syncIous(mContext.applicationContext,
                            RefreshCallback(mView, this, detailBean))
                    mView.toastMessage("该合同已收录至首页")
                }
                // Saved before updateActionState so that handleAction sees this detail once the
                // state is set.
                this@IouDetailPresenterImpl.detailBean = detailBean
                mView.showIouData(detailBean)
                // Tells other screens to refresh after every successful load.
                EventBus.getDefault().post(TokenHolder(""))
                // Runs after showIouData, so the view changes for the state are made after the
                // general data has been shown.
                updateActionState(detailBean)
            }
        }

        override fun onError(e: Throwable, errorCode: String, errorMessage: String) {

        }

        /**
         * Only logs a successful sync; its onError body is empty.
         */
        inner class RefreshCallback(view: HMBaseView, detailLoadCallback: IouDetailPresenterImpl.DetailLoadCallback, detailBean: QiantiaoDetailBean)
            : ProgressObserver<Boolean>(view) {

            override fun onNext(ok: Boolean?) {
                LogHelper.logInfo("借条信息刷新成功")
            }

            override fun onError(e: Throwable, errorCode: String, errorMessage: String) {

            }
        }
    }
}
