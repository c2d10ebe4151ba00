/*
 * Drives the second step of creating an electronic IOU from a draft read once from DraftCache, and
 * borrower edits write the whole draft straight back. onNextClick picks one of two server calls.
 * One is a draft save that opens the pay-to-create-PDF screen. The other, used when the lender
 * name is 未知 and the user has an avatar, is a share-code request that opens the share detail page.
 * EventBus registration lasts from construction to onDestroy.
 */
package com.hm.iou.create.elecborrow.confirm

import android.annotation.SuppressLint
import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.CreateQJCodeShareDetailResBean
import com.hm.iou.create.bean.ElecBorrowDraftResBean
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean
import com.hm.iou.create.bean.req.CreateQJCodeShareDetailReqBean
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean
import com.hm.iou.create.cache.DraftCache
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.event.CloseElecBorrowEvent
import com.hm.iou.create.elecborrow.ElecBorrowCreatePresenter
import com.hm.iou.create.elecborrow.ElecBorrowCreateView
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.user.UserManager
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.TokenHolder
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述	  电子借条第二步presenter
 *
 */
class ElecBorrowCreateDraftPresenter(context: Context, view: ElecBorrowCreateView) : BasePresenter<ElecBorrowCreateView>(context, view), ElecBorrowCreatePresenter {

    /**
     * This is the one shared, mutable draft: every method reads and changes this instance, and
     * each save persists the whole object rather than single fields.
     */
    private var draftReq: ElecBorrowDraftReqBean = DraftCache.getBorrowDraft(mContext)

    /**
     * Paired with unregister in onDestroy, so events stop once the page is gone.
     */
    init {
        EventBus.getDefault().register(this)
    }

    @SuppressLint("CheckResult")
    private fun submitDraftToServer() {
        mView.showLoadingView()
                // Binding to ActivityEvent.DESTROY disposes the request if the page is destroyed
                // first, so neither callback runs after that.
                ElecIouApi.saveElecBorrowDraft(draftReq)
                        .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.applySchedulers<ElecBorrowDraftResBean>())
                        .subscribe(object : ProgressObserver<ElecBorrowDraftResBean>(mView) {
                            override fun onSuccess(resBean: ElecBorrowDraftResBean?) {
                                mView.dismissLoadingView()
                                // A null body leaves the draft id, the cache and navigation
                                // untouched.
                                if (resBean == null) return

                                val draftId = draftReq.id
                                // An empty id, or the -1 marker written by submitQJCodeShare,
                                // means the draft is new, so the returned iouId is adopted. For
                                // example, id -1 becomes the server's iouId and FlagHolder is
                                // posted.
                                if (draftId.isNullOrEmpty() || draftReq.id == "-1") {
                                    draftReq.id = resBean.iouId
                                    EventBus.getDefault().post(FlagHolder())
                                } else {
                                    // An existing id is kept; only the returned iouId is broadcast
                                    // in a TokenHolder.
                                    EventBus.getDefault().post(TokenHolder(resBean.iouId))
                                }
                                // Saved after the id branch so the cache holds any adopted id.
                                DraftCache.saveBorrowDraft(mContext, draftReq)

                                val pdfParams = PayByCreateElecBorrowPDFParamBean()
                                pdfParams.iouId = resBean.iouId
                                pdfParams.borrowerName = draftReq.borrowerName
                                pdfParams.loanerName = draftReq.loanerName
                                pdfParams.returnTime = draftReq.scheduleReturnDate
                                pdfParams.amount = draftReq.amount ?: 0
                                pdfParams.returnMode = draftReq.returnMode
                                IouCreateNavigator.openPayByCreatePdf(mContext, pdfParams, false)
                            }

                            // On failure only the loading view is dismissed; the draft and its id
                            // stay as they were.
                            override fun onError(e: Throwable?, code: String?, msg: String?) {
                                mView.dismissLoadingView()
                            }
                        })
    }

    @SuppressLint("CheckResult")
    fun submitQJCodeShare() {
        mView.showLoadingView()

        // Null draft fields get defaults: 0 for amount and interest, empty strings for text, Bank
        // for receive way, Default for overdue rate and Full for return mode.
        val bean = CreateQJCodeShareDetailReqBean(
                draftReq.amount ?: 0,
                draftReq.borrowerAccount ?: "",
                draftReq.borrowerEmail ?: "",
                draftReq.borrowerName ?: "",
                draftReq.borrowerRecvWay ?: AccountTypeEnum.Bank.type,
                draftReq.interest ?: 0,
                draftReq.loanerIDCardwith ?: "",
                draftReq.loanerName ?: "",
                draftReq.overdueInterestType ?: OverdueRateEnum.Default.type,
                draftReq.returnMode ?: ReturnWayEnumV2.Full.type,
                draftReq.scheduleReturnDate ?: "",
                draftReq.todo ?: "",
                draftReq.transDeadLine ?: ""
        )
        ElecIouApi.createQJCodeShareDetail(bean)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<CreateQJCodeShareDetailResBean>())
                .subscribe(object : ProgressObserver<CreateQJCodeShareDetailResBean>(mView) {
                    override fun onSuccess(bean: CreateQJCodeShareDetailResBean?) {
                        mView.dismissLoadingView()

                        // The -1 marker makes the next submitDraftToServer treat the draft as new
                        // and take the server's iouId.
                        draftReq.id = "-1"
                        DraftCache.saveBorrowDraft(mContext, draftReq)

                        // A null response still navigates, passing empty strings for both extras.
                        val squareApplyId = bean?.squareApplyId ?: ""
                        val contentPicUrl = bean?.contentPicUrl ?: ""

                        val request = Router.getInstance().resolve("hmiou://m.54jietiao.com/ioucode/qjcode_create_share_detail")
                        request.putExtra("qj_code_id", squareApplyId)
                        request.putExtra("qj_code_pic_url", contentPicUrl)
                        request.navigate(mContext)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * Fills the screen from the logged-in user and the cached draft. The user's name goes into
     * draftReq but is only persisted by a later save, and cached values are shown with showTip
     * false.
     */
    fun loadUserInfo() {
        val userInfo = UserManager.getInstance(mContext).userInfo
        mView.showUserName(userInfo.name)
        draftReq.borrowerName = userInfo.name
        mView.showUserMobile(userInfo.mobile)

        mView.showBorrowerEmail(draftReq.borrowerEmail, false)

        // The account is shown only when a receive way is stored; saveBorrowerAccount with a null
        // type clears it, and the account is then not redisplayed.
        draftReq.borrowerRecvWay?.let {
            val type = AccountTypeEnum.getInstance(it.toInt())
            mView.showReceiveAccount(draftReq.borrowerAccount, type, false)
        }
    }

    fun onNextClick() {
        val name = draftReq.loanerName ?: ""
        LogHelper.logInfo("出借人名字==" + name)
        // Any other name, including an empty one, saves a normal draft.
        if ("未知" == name) {
            // 没有头像时提示用户
            val userManager = UserManager.getInstance(mContext)
            // A null UserManager or userInfo counts as having no avatar.
            if (userManager?.userInfo?.avatarUrl.isNullOrEmpty()) {
                mView.showNoAvatarDialog()
            } else {
                submitQJCodeShare()
            }
        } else {
            submitDraftToServer()
        }
    }

    /**
     * 关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCloseElecBorrowEvent(event: CloseElecBorrowEvent) {
        // ThreadMode.MAIN delivers this on the main thread, whichever thread posted the event.
        mView.closeCurrPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun saveBorrowerAccount(account: String?, type: AccountTypeEnum?) {
        draftReq.borrowerAccount = account
        draftReq.borrowerRecvWay = type?.type
        DraftCache.saveBorrowDraft(mContext, draftReq)
    }

    fun saveBorrowerEmail(email: String?) {
        draftReq.borrowerEmail = email
        DraftCache.saveBorrowDraft(mContext, draftReq)
    }
}
