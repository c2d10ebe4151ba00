/*
 * Drives the detail screen of one apply record: loadDetail fetches it through QRCodeRepository,
 * caches the response in detail, and tells the view which layout to show or whether to close.
 * Later actions (reminder, edit, liveness check, cancel, follow, loaner check) read ids and dates
 * from that cache, then call the repository or navigate through Router deep links. Most requests
 * are bound to the activity's DESTROY event and show a loading view that is dismissed on both
 * success and error. The presenter registers with EventBus when it is constructed and unregisters
 * in onDestroy; update events reload the detail and matching square events close the page.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.data.UpdateDetailEvent
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.CheckLoanerInfo
import com.hm.iou.iouqrcode.bean.GetQJCodeDetailResBean
import com.hm.iou.iouqrcode.event.QJCodeEventHolder
import com.hm.iou.router.Router
import com.hm.iou.router.model.RouteRequest
import com.trello.rxlifecycle2.android.ActivityEvent
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QjDetailPresenter(context: Context, view: QJCodeDetailView) : BasePresenter<QJCodeDetailView>(context, view), QJCodeDetailBaseView {

    /**
     * Id last passed to loadDetail; the update event reloads with it, and recordClickTime sends
     * it, or an empty string while it is still null.
     */
    private var qjCodeId: String? = null

    /**
     * Last loadDetail response, stored even when it is null; actions that read from it send empty
     * strings, 0 or defaults if they run before a load succeeds.
     */
    private var detail: GetQJCodeDetailResBean? = null

    /**
     * Three-state flag that recordClickTime maps to a code: null gives 0, true gives 2 and false
     * gives 1.
     */
    private var confirmState: Boolean? = null


    fun setConfirmState(code: Boolean?) {
        confirmState = code
    }

    /**
     * Picks the view by userType: 301 shows the detail and 302 the signed detail, while null data
     * or any other type closes the page. Both isShow flags return false, so the observer's generic
     * error display is off and only msg reaches the view.
     */
    @SuppressLint("CheckResult")
    fun loadDetail(qjCodeId: String) {
        this.qjCodeId = qjCodeId
        mView.hideLoading()
        QRCodeRepository.getQJCodeDetail(qjCodeId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<GetQJCodeDetailResBean>())
                .subscribe(object : ProgressObserver<GetQJCodeDetailResBean>(mView) {
                    override fun onHandleSuccess(data: GetQJCodeDetailResBean?) {
                        mView.finishPage()
                        // Cached before the branch, so later actions see this response whichever
                        // branch runs.
                        detail = data
                        // Example: userType 302 goes to showSignedDetail, and 303 falls through to
                        // else and closes the page.
                        when (data?.userType) {
                            null -> mView.closeCurrPage() //不存在
                            301 -> mView.showDetail(data) //详情展示
                            302 -> mView.showSignedDetail(data)
                            else -> mView.closeCurrPage() //其它
                        }
                    }

                    /**
                     * 出错时将错误信息交给View层
                     */
                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        mView.showQrCodeUrl(msg)
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                })
    }

    /**
     * Shows the loading view before the request and dismisses it in both callbacks, the same
     * pattern most later actions follow.
     */
    @SuppressLint("CheckResult")
    fun unblockLoaner(loanerId: String) {
        mView.showLoadingView()
        QRCodeRepository.removeBlack(loanerId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleError(throwable: Throwable, status: String?, statusMsg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onHandleSuccess(data: Any?) {
                        mView.dismissLoadingView()
                        mView.toastErrorMessage("成功解禁黑名单")
                    }
                })
    }

    /**
     * 记录点击时间及确认状态
     */
    @SuppressLint("CheckResult")
    fun recordClickTime() {
        // Example: with confirmState true the code is 2; after a successful report the state
        // becomes false, so the next call sends 1.
        var code: Int = 0
        if (confirmState == null) {
            code = 0
        } else if (confirmState!!) {
            code = 2
        } else {
            code = 1
        }
        // Click time is the device's local time in year-month-day hour:minute:second form, with a
        // 24-hour clock.
        val click_time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        // Unlike the other requests, this one has no DESTROY binding; an empty id is sent when no
        // load has happened.
        QRCodeRepository.addView(click_time, if (qjCodeId == null) "" else qjCodeId!!, code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(data: Any?) {
                        // Once a report succeeds, later calls send code 1 until setConfirmState is
                        // called again.
                        setConfirmState(false)
                    }

                    // Failures are ignored: nothing happens here, and both isShow flags below turn
                    // off the observer's own error display.
                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {

                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                })
    }

    /**
     * 活体检测
     */
    fun openLivenessCheck() {
        // Builds the lender-confirm deep link from the cached detail and URI-encodes each value.
        // Missing text fields become empty strings, and missing interest or receive-way become 0.
        // For example, a null squareApplyDataRes yields empty dates with total_interest=0 and
        // borrower_recv_way=0.
        val url: StringBuilder = StringBuilder("hmiou://m.54jietiao.com/iou_create/qjcode_lender_confirm")
                .append("?qj_code_id=").append(Uri.encode(if (detail?.squareApplyId == null) "" else detail?.squareApplyId))//出借广场ID
                .append("&borrower_id=").append(Uri.encode(if (detail?.userId == null) "" else detail?.userId))//借款人ID
                .append("&last_send_time=").append(Uri.encode(if (detail?.squareApplyDataRes?.transDeadLine == null) "" else detail?.squareApplyDataRes?.transDeadLine))//借款人最后转款时间
                .append("&return_time=").append(Uri.encode(if (detail?.squareApplyDataRes?.scheduleReturnDate == null) "" else detail?.squareApplyDataRes?.scheduleReturnDate))//还款日期
                .append("&total_interest=").append(Uri.encode(if (detail?.squareApplyDataRes?.interest == null) "0" else detail?.squareApplyDataRes?.interest.toString()))//总利息
                .append("&borrower_recv_way=").append(Uri.encode(if (detail?.squareApplyDataRes?.borrowerRecvWay == null) "0" else detail?.squareApplyDataRes?.borrowerRecvWay.toString()))//接受款的途径
        // Navigation goes to the liveness-check route, and the confirm link travels only as its
        // url extra.
        val request: RouteRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness")
        request.putExtra("url", url.toString())
        request.navigate(mContext)
    }

    /**
     * 提醒
     */
    @SuppressLint("CheckResult")
    fun sendReminder() {
        mView.showLoadingView()
        // Uses the cached contentId; with no cached detail or no contentId, no request is made.
        val contentId = detail?.contentId
        if (contentId != null) {
            QRCodeRepository.promptTa(contentId)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<Any>(mView) {
                        override fun onHandleSuccess(data: Any?) {
                            mView.dismissLoadingView()
                            mView.toastMessage("提醒成功")
                        }

                        override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }

                    })
        }
    }

    /**
     * 刷新出借详情
     */
    @SuppressLint("CheckResult")
    fun refreshDetail() {
        mView.showLoadingView()
        // Empty string when no detail is cached; on success the page reloads with this same value.
        val squareApplyId = detail?.squareApplyId?.let { it } ?: ""
        QRCodeRepository.soldOutQJCode(squareApplyId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(data: Any?) {
                        mView.dismissLoadingView()
                        loadDetail(squareApplyId)
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 跳转编辑页面
     */
    fun openEditPage() {
        // Copied to a local val so the smart cast holds. Both the detail and its apply data must
        // exist, otherwise nothing opens.
        val detail = detail
        val data = detail?.squareApplyDataRes
        if (detail != null && data != null) {
            // The apply data is serialized with Gson and passed as the qicode extra, alongside
            // squareApplyId.
            val qicodeJson = Gson().toJson(data)
            val request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/qjcode_edit")
            request.putExtra("squareApplyId", detail.squareApplyId)
            request.putExtra("qicode", qicodeJson)
            request.navigate(mContext)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so the bus stops delivering events to this
        // presenter after the screen ends.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 订阅在出借广场中申请借钱的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBorrowSquare(event: BorrowSquareEvent) {
        // Closes only when the event's data equals the tag QJCodeSquareHelper currently holds; any
        // other event is ignored.
        if (QJCodeSquareHelper.getCurrentTag() == event.data) {
            mView.closeCurrPage()
        }
    }

    /**
     * 刷新记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateDetail(event: UpdateDetailEvent) {
        //重新加载详情
        if (qjCodeId != null) {
            // Reloads with the last requested id; if loadDetail never ran, the event is ignored.
            loadDetail(qjCodeId!!)
        }
    }

    /**
     * 取消订单
     */
    @SuppressLint("CheckResult")
    fun cancelLenderOrder(reason: String) {
        mView.showLoadingView()
        // Sends 0 when no detail or contentId is cached, so the request still goes out.
        val contentId = detail?.contentId ?: 0
        QRCodeRepository.closeLenderConfirmOrder(reason, contentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(data: Any?) {
                        mView.dismissLoadingView()
                        // The result page is started before this one closes, so the user lands on
                        // it.
                        val intent = Intent(mContext, CloseLenderConfirmOrderSuccessActivity::class.java)
                        mContext.startActivity(intent)
                        mView.closeCurrPage()
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                })
    }

    @SuppressLint("CheckResult")
    fun deleteRecord(contentId: String) {
        mView.showLoadingView()
        // On success the same contentId is passed to showRemindResult after the toast.
        QRCodeRepository.deleteLoanerContent(contentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(data: Any?) {
                        mView.dismissLoadingView()
                        mView.toastMessage("记录删除成功")
                        mView.showRemindResult(contentId)
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 关注借款人
     */
    @SuppressLint("CheckResult")
    fun followLoaner(isFollow: Boolean) {
        mView.showLoadingView()
        var squareApplyId = ""
        // Stays empty when nothing is cached.
        detail?.squareApplyId?.let {
            squareApplyId = it
        }
        QRCodeRepository.addCollection(squareApplyId, isFollow)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(data: Any?) {
                        mView.dismissLoadingView()
                        if (isFollow) {
                            mView.toastErrorMessage("关注成功")
                        } else {
                            mView.toastErrorMessage("关注已取消")
                        }
                        // After a successful change, a QJCodeEventHolder is posted on the default
                        // bus so other subscribers can react.
                        EventBus.getDefault().post(QJCodeEventHolder())
                    }

                    override fun onHandleError(t: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        // On failure the view is set to the opposite of the requested value; for
                        // example, a failed follow (true) sets false.
                        mView.setPrivacyState(!isFollow)
                    }
                })
    }

    /**
     * 去出借人信息确认页面
     */
    @SuppressLint("CheckResult")
    fun checkLoaner(contentId: String, loanerId: String) {
        // On success, opens the borrower confirm page with the loaner's data from the response.
        // Nothing opens if either the response or the cached detail is null.
        mView.showLoadingView()
        QRCodeRepository.checkAndGetLoanerInfo(contentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<CheckLoanerInfo>(mView) {
                    override fun onHandleSuccess(data: CheckLoanerInfo?) {
                        mView.dismissLoadingView()
                        val detail = detail
                        if (data != null && detail != null) {
                            // The old deadline comes from the cached detail and the new one from
                            // the response, so the next page receives both.
                            val dataRes = detail.transDeadLine
                            val request: RouteRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/qjcode_borrower_confirm")
                            request.putExtra("loaner_name", data.loanerName)//出借人姓名
                            request.putExtra("loaner_mobile", data.loanerMobile)//出借人手机号
                            request.putExtra("loaner_email", data.loanerEmail)//出借人邮箱
                            request.putExtra("loaner_account", data.loanerAccount)//出借人收款账号
                            // Remit way and amount are converted to strings before being put as
                            // extras.
                            request.putExtra("account_type", data.loanerRemitWay.toString())//出借人账号类型
                            request.putExtra("loaner_id", data.loanerId)//出借人id
                            request.putExtra("content_id", contentId)//广场ID
                            request.putExtra("trans_dead_line", data.transDeadLine)//最后打款时间
                            request.putExtra("old_dead_line", dataRes)//原最后打款时间
                            request.putExtra("return_date", data.scheduleReturnDate)//还款日期
                            request.putExtra("amount", data.amount.toString())//借款金额
                            request.putExtra("return_mode", data.returnMode)//还款方式
                            request.navigate(mContext)
                        }

                    }

                    override fun onHandleError(t: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        // A null or empty code shows nothing. Two specific codes go to
                        // showUserInfo (with msg, or empty) and showToast, and any other code
                        // toasts msg. isShowBusinessError returns false, so this handler alone
                        // decides what appears.
                        if (!code.isNullOrEmpty()) {
                            if ("2401021" == code) {
                                mView.showUserInfo(msg ?: "", contentId, loanerId)
                            } else if ("1401031" == code) {
                                mView.showToast(loanerId)
                            } else {
                                mView.toastErrorMessage(msg)
                            }
                        }
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }
                })
    }

    init {
        // Registration happens at construction, so events arrive from creation until onDestroy;
        // EventBus requires this class to keep at least one @Subscribe method for register to
        // succeed.
        EventBus.getDefault().register(this)
    }

}
