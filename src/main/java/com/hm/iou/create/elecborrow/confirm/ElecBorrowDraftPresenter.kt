/*
 * Holds an electronic borrowing draft in memory, writes it back through DraftCache after every
 * edit, and shows it on a BorrowDetailView. Each update method changes one or more draft fields
 * and then saves the whole draft. refreshView reads the current draft and passes each field to the
 * view with false as the final argument. Dates are stored as "yyyy-MM-dd 23:59:59" and shown as
 * "yyyy.MM.dd". The presenter registers with EventBus when it is built and unregisters in
 * onDestroy, so onDestroy must run to stop event delivery.
 */
package com.hm.iou.create.elecborrow.confirm

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.create.event.BorrowCreateSuccEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.create.cache.DraftCache
import com.hm.iou.create.elecborrow.BorrowDetailPresenter
import com.hm.iou.create.elecborrow.BorrowDetailView
import com.hm.iou.user.UserManager
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 电子借条草稿的P层
 */
class ElecBorrowDraftPresenter(context: Context, view: BorrowDetailView) : BasePresenter<BorrowDetailView>(context, view), BorrowDetailPresenter {

    /**
     * Loaded from DraftCache at construction. reloadFromCache, refreshView and updateDataFromCache
     * can replace it, and later updates write to whichever instance is current at that moment.
     */
    private var borrowDraft: ElecBorrowDraftReqBean =  DraftCache.getBorrowDraft(mContext)

    /**
     * Keeps the latest interest-limit request so that a new submit can cancel one that is still
     * running.
     */
    private var disposable: Disposable ?= null
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Saves the entire draft rather than a single field, which keeps the cached copy equal to the
     * in-memory one after each update.
     */
    private fun saveDraftToCache() {
        DraftCache.saveBorrowDraft(mContext, borrowDraft)
    }

    fun submitInterestLimit(reqBean: SaveSuperInterestLimitInfoReqBean) {
        // Cancels an unfinished earlier request before starting a new one. Each request is also
        // bound to the activity's DESTROY event.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = ElecIouApi.saveSuperInterestLimitInfo(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<Int>())
                .subscribeWith(object : ProgressObserver<Int>(mView) {

                    override fun onSuccess(data: Int?) {

                    }

                    override fun onError(e: Throwable, errorMsg: String?, errorCode: String?) {

                    }

                    // Both error-display checks return false, so ProgressObserver is told not to
                    // show business or communication errors for this request.
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                })
    }

    override fun updateOverdueInterestType(interest: Int?) {
        borrowDraft?.overdueInterestType = interest
        this.saveDraftToCache()
    }

    /**
     * 修改利率
     * @param interest 利率
     */
    override fun updateInterest(interest: Int?) {
        borrowDraft?.interest = interest
        this.saveDraftToCache()
    }

    /**
     * 补充说明
     * @param todo 补充说明的内容
     */
    override fun updateTodo(todo: String?) {
        borrowDraft?.todo = todo
        this.saveDraftToCache()
    }

    /**
     * 最晚汇出时间
     * @param deadLine：最晚汇出时间
     */
    override fun updateTransDeadLine(deadLine: String?) {
        if(deadLine != null){
            // Turns the picked "yyyy.MM.dd" into "yyyy-MM-dd 23:59:59", the same format that
            // updateScheduleReturnDate uses.
            borrowDraft.transDeadLine = deadLine.replace(".", "-") + " 23:59:59"
        } else {
            borrowDraft.transDeadLine = null
        }
        this.saveDraftToCache()
    }

    override fun reloadFromCache() {
        // Removes the cached draft first, so the in-memory draft becomes whatever getBorrowDraft
        // returns once nothing is cached.
        DraftCache.clearBorrowDraft(mContext)
        borrowDraft = DraftCache.getBorrowDraft(mContext)
    }

    override fun refreshView() {
        // When the draft has a non-empty id, it is removed from the cache and re-read before
        // anything is shown.
        if(!borrowDraft.id.isNullOrEmpty()){
            DraftCache.clearBorrowDraft(mContext)
            borrowDraft = DraftCache.getBorrowDraft(mContext)
        }
        // The borrower title comes from the logged-in user's name, not from the draft.
        val userInfo =  UserManager.getInstance(mContext).userInfo

        mView.showBorrowerTitle(userInfo.name)
        mView.showLenderName(borrowDraft.loanerName, borrowDraft.loanerIDCardwith, borrowDraft.othersMobile, false)

        mView.showBorrowMoney(borrowDraft.amount, false)
        mView.showOverdueInterest(borrowDraft.overdueInterestType, false)


        val scheduleTime = borrowDraft.scheduleReturnDate
        if(scheduleTime != null){
            try{
                LogHelper.logInfo("借款到期时间==$scheduleTime")
                // Reverses the stored format by taking the text before the first space and turning
                // dashes into dots, so "yyyy-MM-dd 23:59:59" becomes "yyyy.MM.dd". Any exception
                // is caught, so a malformed value skips only this field.
                val strTime = scheduleTime.split(" ")[0].replace("-", ".")

                mView.showBorrowTime(strTime, false)

            } catch(e: Exception){
                e.printStackTrace()
            }
        }
        mView.showTotalInterest(borrowDraft.interest,false)
        mView.showBorrowTodo(borrowDraft.todo, false)

        val lastTransTime = borrowDraft.transDeadLine
        if(lastTransTime != null){
            try{
                LogHelper.logInfo("最晚汇出时间==$lastTransTime")
                val strTime = lastTransTime.split(" ")[0].replace("-", ".")
                mView.showLastSendMoneyTime(strTime, false)

            } catch(e: Exception){
                e.printStackTrace()
            }
        }
        // returnMode holds only a type code, which ReturnWayEnumV2.getInstance turns back into the
        // enum for display.
        if(borrowDraft.returnMode != null){
            val returnWayEnum = ReturnWayEnumV2.getInstance(borrowDraft.returnMode)
            mView.showReturnType(returnWayEnum,false)
        }
        val treat =  borrowDraft?.appendTreaty
        if(treat != null){
            mView.showAppendTreat(treat, false)
        }

    }

    /**
     * Unlike reloadFromCache, this re-reads the draft without clearing the cache first.
     */
    override fun updateDataFromCache() {
        LogHelper.logInfo("updateDataFromCache is called...")
        borrowDraft = DraftCache.getBorrowDraft(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in init. Without this call, EventBus would keep delivering
        // events to this presenter after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBorrowCreateSucc(event: BorrowCreateSuccEvent) {
        mView.closeCurrPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: JsEvent) {
        LogHelper.logInfo("onJsEvent:" + event.name + "," + event.value)
        // Only events named "treatyOne" are handled. Any value other than "1" or "2" changes
        // nothing.
        if("treatyOne" == event.name){
            when{
                "1" == event.value ->//同意
                    mView.showAppendTreat("完全同意")
                "2" == event.value ->//不同意
                    mView.showAppendTreat("不同意")
            }
        }
    }

    /**
     * 补充条款
     * @param treaty：补充条款
     */
    override fun updateAppendTreaty(treaty: String?) {
        borrowDraft?.appendTreaty = treaty
        this.saveDraftToCache()
    }


    /**
     * 借款到期时间
     * @param scheduleReturnDate：借款到期时间
     */
    override fun updateScheduleReturnDate(scheduleReturnDate: String?) {
        if(scheduleReturnDate != null){
            // Uses the same conversion as updateTransDeadLine, so refreshView can split off the
            // time part.
            borrowDraft?.scheduleReturnDate = scheduleReturnDate.replace(".", "-") + " 23:59:59"
        }else{
            borrowDraft?.scheduleReturnDate = null
        }

        this.saveDraftToCache()
    }

    /**
     * 更新出借人信息
     * @param name：出借人姓名
     * @param cardId：出借人证件号
     * @param mobile：出借人手机号
     */
    override fun updateLoanerInfo(name: String?, cardId: String?, mobile: String?) {
        // All three lender fields are overwritten together, including with nulls, before a single
        // save.
        borrowDraft?.loanerName = name
        borrowDraft?.loanerIDCardwith = cardId
        borrowDraft?.othersMobile = mobile
        this.saveDraftToCache()
    }

    /**
     * 更新借款金额
     * @param amount：借款金额
     */
    override fun updateAmount(amount: Int?) {
        borrowDraft?.amount = amount
        this.saveDraftToCache()
    }


    /**
     * 更新还款方式
     * @param returnWay：还款方式
     */
    override fun updateReturnMode(returnWay: ReturnWayEnumV2?) {
        // Stores only the enum's type code. A null enum stores null, and refreshView then skips
        // the return-type display.
        borrowDraft?.returnMode = returnWay?.type
        this.saveDraftToCache()
    }
}
