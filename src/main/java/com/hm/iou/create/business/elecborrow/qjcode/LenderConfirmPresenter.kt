/*
 * Runs the lender's confirm flow for a square application. loadQjCodeInfo stores the application
 * id and deadline, fetches the confirm info, then shows the user's name, mobile and deadline.
 * loadSealType stores the loaner's account details and opens either the sign password check or the
 * sign authorization screen. confirmSign asks whether payment is needed, then either submits the
 * confirm directly or passes every stored detail to the pay screen. The private fields are state
 * shared across these calls; if a call runs before they are set, they go out as empty strings and
 * the Bank remit way. An EventBus event can close the page at any time.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.QJCodeLenderAAPayInfoBean
import com.hm.iou.create.bean.QJCodeLenderConfirmNeedSealTypeResBean
import com.hm.iou.create.bean.QJCodeLenderConfirmResBean
import com.hm.iou.create.bean.QjCodeGetLenderConfirmInfoResBean
import com.hm.iou.create.bean.QjCodeLenderConfirmNeedPayResBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmNeedSealTypeReqBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.tools.Md5Utils
import com.hm.iou.user.UserManager
import com.hm.iou.data.BorrowSquareEvent
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认借到款界面
 */
class LenderConfirmPresenter(context: Context, view: QJCodePayDialogView)
    : BasePresenter<QJCodePayDialogView>(context, view), QJCodePayPresenterContract {

    //广场申请ID
    private var qjCodeId: String? = null
    /**
     * Set by loadSealType and read by loadSealType, submitConfirm and the pay info that
     * confirmSign builds; a null value is sent as an empty string.
     */
    private var loanerEmail: String? = null
    private var loanerAccount: String? = null
    /**
     * A null value falls back to AccountTypeEnum.Bank wherever its type code is sent.
     */
    private var remitWay: AccountTypeEnum? = null
    /**
     * loadQjCodeInfo sets this from lastSendTime, and loadSealType overwrites it, so the later
     * call wins; fillUserInfo reads it for display.
     */
    private var transDeadLine: String? = null


    /**
     * onDestroy must unregister what this registers, or the EventBus default instance keeps a
     * reference to this presenter after the screen is gone.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches the view; any other event data is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: BorrowSquareEvent) {
        if ("borrow_square_close_page" == event.data) {
            mView.closeCurrPage()
        }
    }

    @SuppressLint("CheckResult")
    private fun submitConfirm(signPwd: String, signId: String) {
        // Each stored value falls back to an empty string and the remit way falls back to Bank, so
        // the request body never holds null.
        val qjCodeId = this.qjCodeId ?: ""
        val loanerEmail = this.loanerEmail ?: ""
        val loanerAccount = this.loanerAccount ?: ""
        val loanerRemitWay = (this.remitWay ?: AccountTypeEnum.Bank).type
        val transDeadLine = this.transDeadLine ?: ""
        // Only the MD5 hash of the sign password goes into the request body.
        val md5Str = Md5Utils.md5(signPwd)
        val body = QJCodeLenderConfirmReqBean(loanerAccount, loanerEmail, loanerRemitWay, signId, qjCodeId, transDeadLine, md5Str)
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks below don't reach a finished screen.
        ElecIouApi
                .qjCodeLenderConfirm(body)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<QJCodeLenderConfirmResBean>(mView) {
                    override fun onSuccess(bean: QJCodeLenderConfirmResBean?) {
                        mView.dismissLoadingView()
                        // The success activity opens only for a non-null response; this page is
                        // not closed here.
                        if (bean != null) {
                            val intent = Intent(mContext, QJCodeLenderConfirmSuccessActivity::class.java)
                            mContext.startActivity(intent)
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        if ("2401019" == code) {
                        }
                    }

                })
    }

    private fun fillUserInfo() {
        val userInfo = UserManager.getInstance(mContext).getUserInfo()
        try {
            // Keeps the part before the first space and turns dashes into dots, so a value shaped
            // yyyy-MM-dd HH:mm shows as yyyy.MM.dd; a null deadline passes through as null.
            val confirmDeadLine = this.transDeadLine?.split(" ")
                    ?.get(0)
                    ?.replace("-", ".")
            mView.showPayResult(userInfo.name, userInfo.mobile, confirmDeadLine)
        } catch (e: Exception) {
            e.printStackTrace()
            mView.closeCurrPage()
        }
    }

    @SuppressLint("CheckResult")
    fun loadQjCodeInfo(qjCodeId: String, lastSendTime: String) {
        // Both values are kept for later requests; loadSealType may replace the deadline.
        this.qjCodeId = qjCodeId
        this.transDeadLine = lastSendTime
        mView.showLoadingView()
        ElecIouApi
                .getQjCodeLenderConfirmInfo(qjCodeId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<QjCodeGetLenderConfirmInfoResBean>(mView) {
                    override fun onSuccess(bean: QjCodeGetLenderConfirmInfoResBean?) {
                        mView.dismissLoadingView()
                        val _bean = bean
                        // Only the presence of a body is checked, not its contents: a null body
                        // closes the page, and any other body leads to fillUserInfo.
                        if (_bean == null) {
                            mView.closeCurrPage()
                        } else {
                            fillUserInfo()
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        // This one error code keeps the page open and passes the message to
                        // showPayError; any other failure shows a toast and closes the page.
                        if ("1401031" == code) {
                            mView.showPayError(msg)
                        } else {
                            mView.toastErrorMessage(msg)
                            mView.closeCurrPage()
                        }
                    }

                    // errors are shown by this observer itself
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadSealType(transDeadLine: String?, loanerEmail: String?, loanerAccount: String?, remitWay: AccountTypeEnum?) {
        this.transDeadLine = transDeadLine
        this.loanerEmail = loanerEmail
        this.loanerAccount = loanerAccount
        this.remitWay = remitWay
        mView.showLoadingView()
        // Built from the fields just stored plus qjCodeId from loadQjCodeInfo, using the same
        // empty-string and Bank fallbacks as submitConfirm.
        val body = QJCodeLenderConfirmNeedSealTypeReqBean(
                squareApplyId = this.qjCodeId ?: "",
                loanerEmail = this.loanerEmail ?: "",
                loanerAccount = this.loanerAccount ?: "",
                loanerRemitWay = (this.remitWay ?: AccountTypeEnum.Bank).type,
                transDeadLine = this.transDeadLine ?: ""
        )
        ElecIouApi
                .getQJCodeLenderConfirmNeedSealType(body)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<QJCodeLenderConfirmNeedSealTypeResBean>(mView) {
                    override fun onSuccess(bean: QJCodeLenderConfirmNeedSealTypeResBean?) {
                        mView.dismissLoadingView()
                        val _bean = bean
                        if (_bean != null) {
                            // sealLimitType 2 with no seal goes to the sign password check. Any
                            // other combination opens sign authorization with request code 103 and
                            // source borrowConfirm. That path casts mContext, so mContext must be
                            // an Activity.
                            if (_bean.sealLimitType == 2 && !_bean.hasSeal) {
                                //无签约授权
                                IouCreateNavigator.openCheckSignPsd(mContext)
                            } else {
                                IouCreateNavigator.openSignAuthorizationWithSource(mContext as Activity, "签约授权", true, 103, "borrowConfirm", _bean.sealLimitType)
                            }
                        }
                    }

                    // This override only hides the loading view; no navigation follows a failure.
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun unblockFriend(friendId: String) {
        mView.showLoadingView()
        ElecIouApi
                .removeBlacklistFriend(friendId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Any>(mView) {
                    // Success and failure both close the page; only success shows a message, and
                    // it goes through toastErrorMessage.
                    override fun onSuccess(bean: Any?) {
                        mView.dismissLoadingView()
                        mView.toastErrorMessage("成功解禁黑名单")
                        mView.closeCurrPage()
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        mView.closeCurrPage()
                    }
                })
    }

    /**
     * The override that receives the sign password and seal id. It first asks the server whether
     * this application needs payment before the confirm can be submitted.
     */
    @SuppressLint("CheckResult")
    override fun confirmSign(signPwd: String, signId: String) {
        //支付
        mView.showLoadingView()
        val qjCodeId = this.qjCodeId ?: ""
        ElecIouApi
                .getQjCodeLenderConfirmNeedPay(qjCodeId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<QjCodeLenderConfirmNeedPayResBean>(mView) {
                    override fun onSuccess(bean: QjCodeLenderConfirmNeedPayResBean?) {
                        if (bean != null) {
                            // When no payment is needed, the loading view stays up here and
                            // submitConfirm's observer dismisses it after the confirm request.
                            if (!bean.needPay) {
                                //无需支付
                                submitConfirm(signPwd, signId)
                            } else {
                                //需要支付
                                mView.dismissLoadingView()
                                // The pay info carries the same fields that submitConfirm would
                                // send, plus the package title, price and content; each package
                                // field stays null when loanerPackage is absent.
                                val payInfo = QJCodeLenderAAPayInfoBean()
                                payInfo.packageTitle = bean.loanerPackage?.title
                                payInfo.packageMoney = bean.loanerPackage?.priceStr
                                payInfo.packageContent = bean.loanerPackage?.content
                                payInfo.squareApplyId = qjCodeId
                                payInfo.loanerEmail = loanerEmail ?: ""
                                payInfo.loanerAccount = loanerAccount ?: ""
                                payInfo.loanerRemitWay = remitWay?.type ?: AccountTypeEnum.Bank.type
                                payInfo.transDeadLine = transDeadLine ?: ""
                                payInfo.transPswd = signPwd
                                payInfo.sealId = signId
                                val intent = Intent(mContext, QJCodeLenderAAPayActivity::class.java)
                                // The bean travels under the pay_info extra key, so the receiving
                                // activity must read it by that name.
                                intent.putExtra("pay_info", payInfo)
                                mContext.startActivity(intent)
                            }
                        }
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                })
    }


}
