/*
 * Drives the lender's confirmation page for an electronic borrow note. bindBorrowInfo must be
 * called first: it stores the note's fields, closes the page if any is missing, shows the
 * logged-in user as lender along with the borrow date, and may raise a rate notice. The tip
 * methods build explanation dialogs from those fields and the user profile. confirmElecBorrow then
 * asks the server whether a fee applies and, by its answer, opens the payment PDF page or goes
 * through checkSealType to the signing screens.
 */
package com.hm.iou.create.elecborrow.confirm

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.hm.iou.R
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.GetNeededSealTypeResBean
import com.hm.iou.create.bean.LenderConfirmInfo
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean
import com.hm.iou.create.elecborrow.QJCodeSharePresenter
import com.hm.iou.create.elecborrow.QJCodeShareView
import com.hm.iou.user.UserManager
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.sharedata.model.IOUKindEnum
import com.trello.rxlifecycle2.android.ActivityEvent
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class CompleteLenderInfoPresenter(context: Context, view: QJCodeShareView) : BasePresenter<QJCodeShareView>(context, view), QJCodeSharePresenter {

    /**
     * Set only by bindBorrowInfo and read by the tip and confirm methods, so those rely on a
     * successful bind having run first.
     */
    private var iouId: String? = null
    private var borrowTime: String? = null
    private var borrowMoney: Double? = null
    private var interestRate: Double? = null
    private var lenderName: String? = null
    private var borrowerName: String? = null
    private var returnType: String? = null
    private var recentReturnTime: String? = null

    override fun bindBorrowInfo(iouId: String?, borrowTime: String?, money: Double?, interestRate: Double?, lender: String?, borrower: String?, returnType: String?, recentReturnTime: String?) {
        this.iouId = iouId
        this.borrowTime = borrowTime
        this.borrowMoney = money
        this.interestRate = interestRate
        this.lenderName = lender
        this.borrowerName = borrower
        this.returnType = returnType
        this.recentReturnTime = recentReturnTime

        // The check runs after the fields are stored, so a failed bind still leaves the partial
        // values in place. The page is then closed before any of them are used.
        if (iouId.isNullOrEmpty() || borrowTime.isNullOrEmpty() || recentReturnTime.isNullOrEmpty()
                || money == null || interestRate == null || returnType.isNullOrEmpty() || borrower.isNullOrEmpty()
                || lenderName.isNullOrEmpty()) {
            mView.toastMessage("数据出现错误，请退出重试")
            mView.closeCurrPage()
            return
        }

        // The lender shown is the logged-in user, not the lender argument; that argument is used
        // only in the rate notice and the payment data.
        val userInfo = UserManager.getInstance(mContext).userInfo

        mView.showLenderName(userInfo.name)
        mView.showLenderMobile(userInfo.mobile)

        // Both borrowTime and recentReturnTime must be in "yyyy-MM-dd HH:mm:ss" form. If parsing
        // fails here, only the date display is skipped.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val borrowDate = sdf.parse(borrowTime)
            // Reformats to dot-separated year.month.day, dropping the time of day.
            val sdf2 = SimpleDateFormat("yyyy.MM.dd")
            val sbTime = sdf2.format(borrowDate)
            mView.showLastSendTime(sbTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The daily-rate check runs only when the rate value is above 50. Any parse failure in the
        // dates is logged and the dialog is skipped.
        if ((interestRate ?: 0.0) > 50) {
            try {
                val borrowDate = sdf.parse(borrowTime)
                val recentDate = sdf.parse(recentReturnTime)//借款最晚还款时间
                val calendar = Calendar.getInstance()
                // One Calendar serves both dates; each set call rewrites the fields from the time
                // just assigned.
                calendar.time = borrowDate
                // Keeps the date and zeroes hour, minute and second; milliseconds are already 0
                // from parsing a seconds-precision string, so the two times differ by whole days.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0)
                val startDate = calendar.time
                calendar.time = recentDate
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0)
                val endDate = calendar.time
                // Both dates were cut to midnight, so the division gives whole days, and the +1
                // counts the borrow day and the last return day. For example, 1 March to 10 March
                // gives 9 days + 1 = 10.
                val days = ((endDate.time - startDate.time) / (24 * 60 * 60 * 1000)).toInt() + 1
                LogHelper.logInfo("days: $days")
                // The rate value is divided by the day count and by the amount, then scaled by
                // 10000. For example, 60 over 10 days on 1000 gives 60 / 10 / 1000 * 10000 = 60. A
                // zero amount gives Infinity, not an exception, so that value passes the > 10
                // check.
                val rate = (interestRate ?: 0.0) / days / (borrowMoney ?: 0.0) * 10000
                LogHelper.logInfo("reate: $rate")
                // The notice appears only above 10, with the value formatted to two decimals,
                // rounded half-even by DecimalFormat's default; e.g. 60 becomes "60.00".
                if (rate > 10) {
                    val df = DecimalFormat("0.00")
                    val formatString = df.format(rate)
                    LogHelper.logInfo("format string: $formatString")
                    mView.showExTreaty(lenderName, borrowerName, formatString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fixed text that reads no presenter state, so it works even before bindBorrowInfo.
     */
    override fun showMobileTip() {
        mView.showSelectedItem("本人手机", "该手机号将作为仲裁有效送达联系方式，如需更改手机号，请在签署合同之前，从【个人中心】-【修改手机号】进行变更", 3)
    }

    override fun showDeadlineTip() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Unlike bindBorrowInfo, this parse is not wrapped in a try. A missing or malformed
        // borrowTime throws here.
        val borrowTimeDate = sdf.parse(this.borrowTime)
        val calendar = Calendar.getInstance()
        calendar.time = borrowTimeDate
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at 0, hence the +1 for display.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)
        // The deadline shown is the end of the borrow day itself, written as 24点 of that date.
        val dateString = year.toString() + "年" + month + "月" + day + "日24点"
        val tip = "如果您“同意出借资金”，请在【${dateString}】前完成签署并汇出资金给借款人。\n\n过期之后，借款人可能不需要该笔资金，借条自动关闭签署入口。"

        // The color span covers only the date; e.g. a 12-character date string colors characters
        // 15 through 26.
        val spanText = SpannableString(tip)

        val color = mContext.resources.getColor(R.color.gy)
        // The span starts at 15 because that is the length of the fixed text before the date
        // inside the brackets. Editing the wording before 【 shifts the highlight.
        spanText.setSpan(ForegroundColorSpan(color), 15, 15 + dateString.length, 0)

        mView.showSelectedItem("最晚汇出", spanText, 3)
    }

    override fun showBorrowerTip() {
        val userInfo = UserManager.getInstance(mContext).userInfo
        // Only the last 6 characters of the ID number are shown. A number of 6 characters or fewer
        // is shown whole, and a null one shows as "null".
        val borrowerIdCardNumStr = if ((userInfo.idCardNum?.length ?: 0) > 6) {
            // E.g. an 18-character number keeps characters 12 to 17, its last six.
            userInfo.idCardNum?.substring(userInfo.idCardNum.length - 6)!!
        } else {
            userInfo.idCardNum
        }
        val msg = "账户已实名，符合法律条件\n真实姓名【${userInfo.name}】\n身份证尾号【$borrowerIdCardNumStr】"
        mView.showSelectedItem("出借人", msg, 17)
    }

    override fun confirmElecBorrow(lenderInfo: LenderConfirmInfo) {
        // The loading view shown here is dismissed in both onNext and onError.
        mView.showLoadingView()
        // A missing iouId is sent as an empty string rather than stopping the call.
        ElecIouApi.needConsume(iouId ?: "", IOUKindEnum.EelecBorrowV2_0.value)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Int?>(mView) {

                    override fun onNext(t: Int?) {
                        mView.dismissLoadingView()
                        // A null result is ignored after hiding the loading view, leaving the user
                        // on the page.
                        if (t == null) {
                            return
                        }

                        // A result of 1 goes straight to the separate seal-payment PDF page with
                        // request code 108. A result of 0 first checks which seal type is needed,
                        // and any other value does nothing.
                        if (t == 1) {
                            mView.dismissLoadingView()
                            // Gathers the stored borrow fields plus the lender's account, email,
                            // mobile and remit way from lenderInfo; a missing amount is sent as
                            // 0.0.
                            val bean = PayByConfirmElecBorrowPDFParamBean()
                            bean.iouId = iouId
                            bean.borrowMoney = borrowMoney ?: 0.0
                            bean.lenderName = lenderName
                            bean.borrowerName = borrowerName
                            bean.returnTypeDesc = ReturnWayEnumV2.getInstance(returnType).getName()
                            bean.recentReturnTime = recentReturnTime

                            bean.lenderAccount = lenderInfo.loanerAccount
                            bean.lenderEmail = lenderInfo.loanerEmail
                            // lenderMobile comes from lenderInfo.othersMobile, not from the
                            // profile mobile shown on the page.
                            bean.lenderMobile = lenderInfo.othersMobile
                            bean.lenderSendMoneyAccountType = lenderInfo.loanerRemitWay

                            LogHelper.logInfo("进行签章类型各自支付...")
                            // The mContext as Activity cast assumes the presenter was built with
                            // an Activity context.
                            IouCreateNavigator.openPayByConfirmPdf(mContext as Activity, bean, 108)
                        } else if (t == 0) {
                            LogHelper.logInfo("获取签章类型...")
                            // checkSealType shows its own loading view, since this one was just
                            // dismissed.
                            checkSealType()
                        }
                    }

                    // Errors only hide the loading view; nothing here retries.
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * Second confirmation step, reached only when needConsume returns 0; a null iouId is sent as
     * an empty string here too.
     */
    private fun checkSealType() {
        mView.showLoadingView()
        ElecIouApi.getNeededSealType(iouId ?: "", 1)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<GetNeededSealTypeResBean>(mView) {

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onNext(res: GetNeededSealTypeResBean?) {
                        mView.dismissLoadingView()
                        // A null body hides the loading view and stops, as in confirmElecBorrow.
                        if (res == null) {
                            return
                        }
                        // Seal limit type 2 with no seal yet on file sends the user to the
                        // sign-password check. Every other case opens sign authorization with
                        // request code 107.
                        if (res.sealLimitType == 2 && !res.hasSeal) {
                            IouCreateNavigator.openCheckSignPsd(mContext)
                        } else {
                            // The context is cast to Activity here, while openCheckSignPsd takes
                            // it as a plain Context.
                            IouCreateNavigator.openSignAuthorizationWithSource((mContext as Activity),
                                    "签约授权", true, 107, "borrowConfirm", res.sealLimitType)
                        }
                    }
                })
    }
}
