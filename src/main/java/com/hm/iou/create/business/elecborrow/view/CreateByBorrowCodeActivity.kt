/*
 * Lets the borrower fill in and submit an electronic IOU that was started from a borrow code. The
 * lender's terms are read from PreferenceDelegate properties and shown read-only by initData. The
 * borrower's own fields come back from four input screens, started with request codes 100 to 103
 * and applied in onActivityResult. Each update calls refreshSubmitState to recolor the bottom
 * button. Tapping that button validates every field and treatyState; only if all pass is
 * createIouDraft called on the presenter. The presenter then reports back through showSignStatus
 * and showSignTip, and showSignTip builds the PDF payment parameters and opens the next page.
 */
package com.hm.iou.create.business.elecborrow.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowEmailActivity
import com.hm.iou.create.business.elecborrow.view.input.InputBorrowTodoActivity
import com.hm.iou.create.business.elecborrow.view.input.InputLastSendTimeActivity
import com.hm.iou.create.business.elecborrow.view.input.InputReceiveMoneyAccountActivity
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.elecborrow.ElecBorrowSignView
import com.hm.iou.create.elecborrow.confirm.CreateIouDraftPresenter
import com.hm.iou.user.UserManager
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.cjsdk_activity_create_by_borrow_code_v2.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 借条码创建借条页面
 * */
class CreateByBorrowCodeActivity : BaseActivity<CreateIouDraftPresenter>(), ElecBorrowSignView {

    companion object

    /**
     * Each of these reads and writes through PreferenceDelegate under the given key with a null
     * default; this screen never assigns them, so the values must be stored before it opens.
     */
    private var mBorrowCodeId by PreferenceDelegate<String?>("code_id", null)
    private var mLenderName by PreferenceDelegate<String?>("name", null)
    private var mAmount by PreferenceDelegate<String?>("amount", null)
    private var mInterest by PreferenceDelegate<String?>("interest", null)
    private var mLendDays by PreferenceDelegate<String?>("days", null)
    private var mOverdueInterest by PreferenceDelegate<String?>("overdue", null)
    private var mReturnMode by PreferenceDelegate<String?>("return_mode", null)

    private var mLenderIdCard by PreferenceDelegate<String?>("idcard", null)

    /**
     * Borrower-entered values stay null until the matching input screen returns RESULT_OK, and the
     * top bar menu sets them back to null.
     */
    private var borrowerEmail: String? = null
    private var accountType: AccountTypeEnum? = null
    private var accountNumber: String? = null
    private var borrowTodo: String? = null
    private var lastSendTime: String? = null
    /**
     * Only 1 passes the submit check, while refreshSubmitState greys the button only for 0, so
     * state 2 shows a blue button that submit still rejects.
     */
    private var treatyState = 0     //0-未签署；1-已签署；2-签署失败，请重试

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The return stops initData and the click wiring from running on a screen that is already
        // finishing.
        if (mBorrowCodeId.isNullOrEmpty()) {
            finish()
            return
        }
        initData()
        initClickEvents()
    }

    override fun getLayoutId(): Int {
        return R.layout.cjsdk_activity_create_by_borrow_code_v2
    }

    override fun initPresenter(): CreateIouDraftPresenter {
        return CreateIouDraftPresenter(this, this)
    }

    private fun initData() {
        tv_borrower_name.text = UserManager.getInstance(this).userInfo.name

        tv_lender_name.text = mLenderName.toString()
        // Shows the raw amount string, then ChineseAmountUtils' Chinese form inside full-width
        // parentheses with the 圆整 suffix.
        tv_borrow_money.text = "$mAmount（${ChineseAmountUtils.toChineseAmount(mAmount)}圆整）"
        // The three branches are null or empty (label hidden, value blank), exactly "0" (label
        // hidden, 免息 shown) and anything else. Because this is a string comparison, "0.00" falls
        // into the last branch.
        if (mInterest.isNullOrEmpty()) {
            tv_total_interest_left.visibility = View.GONE
            tv_total_interest.text = ""
        } else if (mInterest == "0") {
            tv_total_interest_left.visibility = View.GONE
            tv_total_interest.text = "免息"
        } else {
            tv_total_interest_left.visibility = View.VISIBLE
            tv_total_interest.text = "$mInterest（${ChineseAmountUtils.toChineseAmount(mInterest)}圆整）"
        }

        tv_borrow_time.text = "${mLendDays}天"
        // A null value looks up type 0; any exception from toInt or the lookup is caught, which
        // leaves the overdue row as the layout set it.
        try {
            val enumOverdueRate = OverdueRateEnum.getOverdueRateByType(mOverdueInterest?.toInt() ?: 0)
            tv_overdue_interest_rate.text = "${enumOverdueRate.desc}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // mReturnMode is passed as is, including null; the row shows the label getInstance
        // returns for it (getName(): Kotlin's .name is the enum constant's name).
        tv_return_type.text = "${ReturnWayEnumV2.getInstance(mReturnMode).getName()}"
    }

    private fun initClickEvents() {
        // Shows the borrower explanation dialog with the user's name highlighted in blue at each
        // of its three places in the text.
        ViewClickHelper.onClick(llWhatIsElecBorrow) {
            val user = UserManager.getInstance(this)
            val userInfo = user.userInfo
            val userName = StringUtils.nullToEmpty(userInfo.name)

            val message = "《吕约借条》按国家规定，借条协议内容必须由“借款人”（$userName）本人亲自起草内容：\n\n"
            val message1 = "第一步：${userName}起草协议，签名确认；\n第二步：出借人收到协议，签名确认；\n第三步：出借人按协议约定汇出“借款”；\n第四步：${userName}收到“借款”，协议生效！"
            val spannableString = SpannableString(message + message1)
            // indexOf gives the start of “借款人”, and adding the 6 characters of “借款人”（ lands on the
            // name. For example, the quote mark sits at index 21, so the name starts at 27, and a
            // 2-character name spans 27 to 29.
            var startIndex = message.indexOf("“借款人”") + "“借款人”（".length
            val textColor = 0xFF2782E2.toInt()
            spannableString.setSpan(ForegroundColorSpan(textColor), startIndex, startIndex + userName.length, 0)

            // Span positions index into the joined string, so offsets inside message1 need
            // message.length added. Here the name comes right after the 4 characters of 第一步：.
            startIndex = message.length + "第一步：".length
            spannableString.setSpan(ForegroundColorSpan(textColor), startIndex, startIndex + userName.length, 0)

            val plusLength = "第四步：".length
            // The name's second appearance in message1 follows 第四步：; 第二步 and 第三步 contain no name.
            // An empty name gives zero-length spans.
            startIndex = message.length + message1.indexOf("第四步：") + plusLength
            spannableString.setSpan(ForegroundColorSpan(textColor), startIndex, startIndex + userName.length, 0)

            CommonDialog.CommonDialogBuilder(this).run {
                setTitle("借款人")
                setMessage(spannableString)
                setPositiveButtonText("知道了")
                create().show()
            }
        }

        // Each input screen receives the current value under the same key this activity later
        // reads from the result.
        ViewClickHelper.onClick(llInputBorrowerEmail) {
            val bundle = Bundle()
            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>("borrower_email" to borrowerEmail))
            val intent = Intent(this, InputBorrowEmailActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 100)
        }

        ViewClickHelper.onClick(llInputReceiveMoneyAccount) {
            val bundle = Bundle()
            // The account type is passed as its type code, but the result returns the
            // AccountTypeEnum itself as a Serializable.
            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>("account_number" to accountNumber, "account_type" to accountType?.type))
            val intent = Intent(this, InputReceiveMoneyAccountActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 101)
        }

        ViewClickHelper.onClick(llInputLastSendTime) {
            val bundle = Bundle()
            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>("last_send_time" to lastSendTime, "days_only_two" to true))
            val intent = Intent(this, InputLastSendTimeActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 102)
        }

        ViewClickHelper.onClick(llInputBorrowTodo) {
            val bundle = Bundle()
            BundleHelper.putAll(bundle, *arrayOf<Pair<String, Any?>>("borrow_todo" to borrowTodo))
            val intent = Intent(this, InputBorrowTodoActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 103)
        }

        ViewClickHelper.onClick(llContactInfo) {
            CommonDialog.CommonDialogBuilder(this).run {
                setMessage("信息暂时隐藏，合同签署成功后对方信息可见")
                setPositiveButtonText("知道了")
                create().show()
            }
        }

        ViewClickHelper.onClick(llOverduePayBack) {
            CommonDialog.CommonDialogBuilder(this).run {
                setTitle("到期归还")
                setMessage("在预定的还款期限内，需要偿还本金及约定的利息。如逾期还款，视为违约行为，出借人有权走法律途径处理。")
                setPositiveButtonText("知道了")
                create().show()
            }
        }

        // Colors the explanation heading blue, the text from 这是国内目前 up to 安全系数 red, and everything
        // from 安全系数 to the end near-black. The stars after 安全系数： are drawn at twice the text size.
        ViewClickHelper.onClick(llTreatyText) {
            CommonDialog.CommonDialogBuilder(this).run {
                setTitle("公证处")
                val content = StringBuilder().apply {
                    append("当借款人与出借人在规定时间内签完《吕约借条》系统会对协议进行加密，并且同步给 “杭州国立公证处”公证，当双方收到最终电子版PDF格式的《吕约借条》时，我们已经完成了相关的公证服务。")
                    append("\n\n")
                    append("协议内容包含“公平的免责条件”：")
                    append("\n\n")
                    append("情况一：出借人没按约定汇款，合同失效；\n")
                    append("情况二：出借人超出约定时间汇款，协议无法确定这笔资金属性为“借贷”关系，有权取消与当前《吕约借条》关联；\n")
                    append("情况三：出借人在约定时间内只有部分汇款，协议认可已汇款的部分金额。")
                    append("\n\n")
                    append("这是国内目前唯一一款对出资人（出借人）提出约束条件的“电子债务合同”，我们尽最大努力保障您（借款人）的利益不受侵害。")
                    append("\n\n")
                    append("安全系数： ★ ★ ★ ★ ★")
                }.toString()
                val spannableString = SpannableString(content)

                //协议内容包含
                var startIndex = content.indexOf("协议内容包含")
                spannableString.setSpan(ForegroundColorSpan(0xFF2782E2.toInt()), startIndex, startIndex + "协议内容包含“公平的免责条件”：".length, 0)

                //这是国内目前
                startIndex = content.indexOf("这是国内目前")
                val endIndex = content.indexOf("安全系数")
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ff0d0d")), startIndex, endIndex, 0)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#0b0b0b")), endIndex, content.length, 0)

                // The RelativeSizeSpan starts just after the full-width colon, so it covers the
                // space and the stars.
                startIndex = endIndex + "安全系数：".length
                spannableString.setSpan(RelativeSizeSpan(2f), startIndex, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setMessage(spannableString)
                // Converts dp to pixels by density; at density 3, padding becomes 30 and the text
                // size 36.
                val dp10 = (10 * resources.displayMetrics.density).toInt()
                setMessagePadding(dp10, dp10, dp10, dp10)
                setMessageTextSize((12 * resources.displayMetrics.density).toInt())
                setPositiveButtonText("知道了")
                create().show()
            }
        }

        ViewClickHelper.onClick(llBorrowerApprove) {
            // Opens the treaty page on the h5Server host. treatyState is not changed here; only
            // showSignStatus sets it to a non-zero value.
            IouCreateNavigator.openTreatyPage(this, BaseBizAppLike.getInstance().h5Server + "/IOU-LVY/moreTreatyAll.html", "treatyOne")
        }

        //清空信息
        topBarView.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            // Resets every borrower-entered field, treatyState and their texts, then regreys the
            // button. The ok and error icons keep their last image.
            override fun onClickTextMenu() {
                borrowerEmail = null
                accountType = null
                accountNumber = null
                borrowTodo = null
                lastSendTime = null
                treatyState = 0

                tv_borrower_email.text = null
                tv_account_receive_money.text = null
                tv_last_send_time.text = null
                tv_borrow_todo.text = null
                tv_append_treaty.text = null
                refreshSubmitState()
            }

            override fun onClickImageMenu() {

            }
        })

        bottomBarView.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // Errors are collected rather than returned early, so one tap marks every missing
                // item with an error icon. The presenter is called only when none are missing.
                var flag = false
                if (borrowerEmail.isNullOrEmpty()) {
                    //请输入借款人邮箱
                    flag = true
                    ivBorrowerEmail.setImageResource(R.drawable.cjsdk_ic_error)
                }
                if (accountNumber.isNullOrEmpty()) {
                    //请输入出借人提供给您的银行卡/支付宝
                    flag = true
                    ivBorrowerAccount.setImageResource(R.drawable.cjsdk_ic_error)
                }
                if (borrowTodo.isNullOrEmpty()) {
                    flag = true
                    ivBorrowTodo.setImageResource(R.drawable.cjsdk_ic_error)
                }
                if (lastSendTime.isNullOrEmpty()) {
                    //请输入出借人最晚汇款时间
                    flag = true
                    ivLastReturnTime.setImageResource(R.drawable.cjsdk_ic_error)
                }
                if (treatyState != 1) {
                    flag = true
                    ivBorrowerApprove.setImageResource(R.drawable.cjsdk_ic_error)
                }
                if (!flag) {
                    // accountType can still be null here, because onActivityResult stores the
                    // account number even without a type.
                    mPresenter.createIouDraft(mBorrowCodeId, accountNumber, accountType?.type,
                            borrowerEmail, lastSendTime, borrowTodo)
                }
            }
        })
    }

    /**
     * The first empty field or an unsigned treaty makes the button grey; every grey branch looks
     * the same. Only when all four fields are set and treatyState is non-zero does it turn blue.
     * This is purely visual, and onTitleClick repeats its own checks.
     */
    private fun refreshSubmitState() {
        if (borrowerEmail.isNullOrEmpty()) {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_gray_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hb)
        } else if (accountNumber.isNullOrEmpty()) {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_gray_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hb)
        } else if (borrowTodo.isNullOrEmpty()) {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_gray_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hb)
        } else if (lastSendTime.isNullOrEmpty()) {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_gray_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hb)
        } else if (treatyState == 0) {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_gray_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hb)
        } else {
            bottomBarView.setTitleBackgournd(R.drawable.cjsdk_bg_blue_btn_shape)
            bottomBarView.setTitleTextColor(R.color.hg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are applied only on RESULT_OK, so cancelling an input screen keeps the previous
        // value.
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    borrowerEmail = data?.getStringExtra("borrower_email")
                    tv_borrower_email.text = borrowerEmail
                    ivBorrowerEmail.setImageResource(R.drawable.cjsdk_ic_ok)
                    refreshSubmitState()
                }
            }
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    accountNumber = data?.getStringExtra("account_number")
                    // The "as?" cast yields null for a missing or different extra. In that case
                    // the number is kept, but the text, icon and button state are left as they
                    // were.
                    accountType = data?.getSerializableExtra("account_type") as? AccountTypeEnum
                    if (accountType != null) {
                        // Displays the enum constant's name, a slash, then the account number.
                        tv_account_receive_money.text = "${accountType?.name}/$accountNumber"
                        ivBorrowerAccount.setImageResource(R.drawable.cjsdk_ic_ok)
                        refreshSubmitState()
                    }
                }
            }
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    lastSendTime = data?.getStringExtra("last_send_time")
                    tv_last_send_time.text = lastSendTime
                    ivLastReturnTime.setImageResource(R.drawable.cjsdk_ic_ok)
                    refreshSubmitState()
                }
            }
            103 -> {
                if (resultCode == Activity.RESULT_OK) {
                    borrowTodo = data?.getStringExtra("borrow_todo")
                    tv_borrow_todo.text = borrowTodo
                    ivBorrowTodo.setImageResource(R.drawable.cjsdk_ic_ok)
                    refreshSubmitState()
                }
            }
        }
    }

    override fun showSignStatus(success: Boolean, message: String) {
        // Success sets 1 and the ok icon; failure sets 2 and leaves the icon alone. The message is
        // shown in either case.
        treatyState = if (success) 1 else 2
        if (success) {
            ivBorrowerApprove.setImageResource(R.drawable.cjsdk_ic_ok)
        }
        tv_append_treaty.text = message
        refreshSubmitState()
    }

    /**
     * Builds the parameters for the PDF payment page from the new IOU id plus the lender terms and
     * the borrower's last remittance time.
     */
    override fun showSignTip(iouId: String) {
        val bean = PayByCreateElecBorrowPDFParamBean()
        bean.iouId = iouId
        bean.borrowerName = UserManager.getInstance(this).userInfo.name
        bean.loanerName = mLenderName

        val cal = Calendar.getInstance()
        // lastSendTime must be in yyyy.MM.dd form, or parse throws. Because the pattern has no
        // time fields, the calendar starts at midnight.
        cal.time = SimpleDateFormat("yyyy.MM.dd").parse(lastSendTime)
        //还款期限天数
        val days = mLendDays?.toInt() ?: 0
        // The repayment day counts the remittance day as day one. With mLendDays "7" the calendar
        // moves 6 days past the parsed day and formats as that day at 00:00:00.
        cal.add(Calendar.DAY_OF_YEAR, days - 1)

        bean.returnTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.time)
        // mAmount must be a whole-number string, because toInt throws on values like "5000.50";
        // null gives 0.
        bean.amount = mAmount?.toInt() ?: 0
        bean.returnMode = mReturnMode
        IouCreateNavigator.openPayByCreatePdf(mContext, bean, true)
        // The OK result is recorded for the caller while this activity stays open under the opened
        // page.
        setResult(Activity.RESULT_OK)
    }
}
