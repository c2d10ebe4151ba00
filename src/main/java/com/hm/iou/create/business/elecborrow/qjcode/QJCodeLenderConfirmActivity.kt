/*
 * Drives a lender's confirmation screen for a borrowing request identified by a code id. It loads
 * the request through LenderConfirmPresenter, collects the lender's email, remittance account,
 * latest send date and treaty answers, then hands them back to the presenter to continue towards
 * signing. Sub-screens started with request codes 100 to 102 return their values in
 * onActivityResult. Treaty pages report the lender's choices as JsEvent posts on the EventBus,
 * which is registered in initEventAndData and unregistered in onDestroy. Each update method
 * refreshes its row, stores the value and restyles the bottom button. Pressing the button
 * validates every field, then checkLastSendTime shows a 12-hour warning, a date-shift agreement or
 * a plain reminder before calling loadSealType.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.business.elecborrow.view.input.InputLastSendTimeActivity
import com.hm.iou.create.business.elecborrow.view.input.InputLenderEmailActivity
import com.hm.iou.create.business.elecborrow.view.input.InputSendMoneyAccountActivity
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.setSafeClick
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.user.UserManager
import kotlinx.android.synthetic.main.cr_activity_qj_code_lender_confirm.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Also serves as the presenter's view callback through showPayResult and showPayError.
 */
class QJCodeLenderConfirmActivity : BaseActivity<LenderConfirmPresenter>(), QJCodePayDialogView {

    /**
     * The seven delegated fields go through PreferenceDelegate under the keys shown, and
     * initEventAndData overwrites them from the saved-instance bundle when one exists.
     */
    private var mQjCodeId: String? by PreferenceDelegate("qj_code_id", null)
    private var mBorrowerId: String? by PreferenceDelegate("borrower_id", null)//借款人Id
    private var mLastSentTime: String? by PreferenceDelegate("last_send_time", null)//最晚汇出时间
    /**
     * Shares the "last_send_time" key with mLastSentTime but is assigned nowhere after setup, so
     * checkLastSendTime uses it as the baseline for how many days the deadline moved.
     */
    private var mOriginLastSentTime: String? by PreferenceDelegate("last_send_time", null)//最晚汇出时间,用于对比是否更改了
    private var mReturnTime: String? by PreferenceDelegate("return_time", null)//归还时间
    private var mTotalInterest: String? by PreferenceDelegate("total_interest", null)//合计利息
    /**
     * On start it is parsed as an integer into accountType; when non-empty it also locks the
     * account type on the remittance-account screen.
     */
    private var mAccountReceiveWay: String? by PreferenceDelegate("borrower_recv_way", null)//借款人收款方式


    private var lenderEmail: String? = null//出借人邮箱
    private var accountNumber: String? = null//汇款账号
    private var accountType: AccountTypeEnum? = null//账号种类
    /**
     * Only status 1 passes the title click check; status 2 is stored but still blocks continuing.
     */
    private var treatyTwoStatus = 0//附加协议状态：0未选，1知道了，2不知道
    private var treatyThreeStatus = 0//补充协议状态：0未选，1同意，2不同意
    /**
     * Set only in checkLastSendTime and never reset here; once true, the deadline row opens the
     * picker instead of the info dialog, and a later passing check shows the date-shift dialog.
     */
    private var lateTransferWarned = false//针对最晚汇出，是否有警告

    override fun getLayoutId(): Int {
        return R.layout.cr_activity_qj_code_lender_confirm
    }

    override fun initPresenter(): LenderConfirmPresenter {
        return LenderConfirmPresenter(this, this)
    }

    /**
     * Restores state, derives accountType, registers for events and builds the views before
     * validating parameters, so a missing code id or send time still leaves a registered
     * subscriber until finish() leads to onDestroy.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            mQjCodeId = savedInstanceState.get("qj_code_id") as? String
            mBorrowerId = savedInstanceState.get("borrower_id") as? String
            mLastSentTime = savedInstanceState.get("last_send_time") as? String
            // Both deadline fields come from the same saved key, which onSaveInstanceState fills
            // from the original deadline, so a date picked before recreation is replaced by the
            // original.
            mOriginLastSentTime = savedInstanceState.get("last_send_time") as? String
            mReturnTime = savedInstanceState.get("return_time") as? String
            mTotalInterest = savedInstanceState.get("total_interest") as? String
            mAccountReceiveWay = savedInstanceState.get("borrower_recv_way") as? String
        }

        if (mAccountReceiveWay != null) {
            try {
                // A non-numeric value makes toInt throw; the exception is only printed and
                // accountType stays null, so the user must fill the account row.
                this.accountType = AccountTypeEnum.getInstance(mAccountReceiveWay!!.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        EventBus.getDefault().register(this)
        initViews()
        if (mQjCodeId.isNullOrEmpty() || mLastSentTime.isNullOrEmpty()) {
            toastErrorMessage("参数异常")
            finish()
            return
        } else {
            // The empty-string fallbacks are not reached here because the branch above already
            // returned for null or empty values.
            mPresenter.loadQjCodeInfo(mQjCodeId ?: "", mLastSentTime ?: "")
        }
    }

    private fun initViews() {

        //出借人实名信息
        llLenderRealName.setSafeClick {
            val userManager = UserManager.getInstance(mContext)
            val mobileUserInfo = userManager.userInfo
            // Shows only the last six characters of an ID number longer than six, so an
            // 18-character number yields its characters 13 to 18; shorter or null numbers are
            // shown as they are.
            val idCard = if (mobileUserInfo.idCardNum?.length ?: 0 > 6) {
                mobileUserInfo.idCardNum.substring(mobileUserInfo.idCardNum.length - 6)
            } else {
                mobileUserInfo.idCardNum
            }
            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setTitle("出借人")
            builder.setMessage("账户已实名，符合法律条件\n真实姓名【${mobileUserInfo.name}】\n身份证尾号【${idCard}】")
            builder.setMessageGravity(Gravity.CENTER)
            builder.setPositiveButtonText("知道了")
            builder.create().show()
        }

        //出借人手机号
        llLenderPhone.setSafeClick {
            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setTitle("本人手机")
            builder.setMessage("该手机号将作为仲裁有效送达联系方式，如需更改手机号，请在签署合同之前，从【个人中心】-【修改手机号】进行变更")
            builder.setMessageGravity(Gravity.LEFT)
            builder.setPositiveButtonText("知道了")
            builder.create().show()
        }

        //最晚汇出时间
        llLenderLastSentTime.setSafeClick {
            // Until checkLastSendTime has raised the short-deadline warning, the row only explains
            // the deadline; afterwards it opens the date picker.
            if (lateTransferWarned) {
                openLastSendTimePicker()
            } else {
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mLastSentTime)
                val cal = Calendar.getInstance()
                cal.time = date
                // Calendar.MONTH is zero-based, hence the +1, so a MONTH value of 2 is shown as 3;
                // the day is written as ending at 24 o'clock.
                val jd_time_yMd = cal.get(Calendar.YEAR).toString() + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日24点"
                var str = "如果您“同意出借资金”，请在【$jd_time_yMd】前完成签署并汇出资金给借款人。\n\n过期之后，借款人可能不需要该笔资金，借条自动关闭签署入口。"
                val ss = SpannableString(str)
                // Index 15 is the length of the text before the opening bracket 【, so the span
                // colours exactly the date string inside the brackets.
                ss.setSpan(ForegroundColorSpan(mContext.resources.getColor(com.hm.iou.R.color.gy)), 15, jd_time_yMd.length + 15, 0)
                val commondialog = CommonDialog.CommonDialogBuilder(this)
                commondialog.setTitle("最晚汇出")
                commondialog.setMessage(ss)
                commondialog.setMessageGravity(Gravity.LEFT)
                commondialog.setPositiveButtonText("知道了")
                commondialog.create().show()
            }
        }

        //邮箱地址
        llLenderEmail.setSafeClick {
            val mBundle = Bundle()
            BundleHelper.putAll(mBundle, "lender_email" to lenderEmail)
            val intent = Intent(this, InputLenderEmailActivity::class.java)
            intent.putExtras(mBundle)
            // Request code 100 is matched in onActivityResult, which passes the returned email to
            // updateLenderEmail.
            startActivityForResult(intent, 100)
        }

        //汇款账号
        llLenderSendMoneyAccount.setSafeClick {
            //借款人已指定收款方式时，禁止切换账号种类
            val forbid_switch = !mAccountReceiveWay.isNullOrEmpty()
            val mBundle = Bundle()
            // The type is passed as its numeric type field, or as null when no account type is
            // known yet.
            BundleHelper.putAll(mBundle, 
                    "account_number" to accountNumber
                    , "account_type" to accountType?.type
                    , "forbid_switch" to forbid_switch
            )
            val intent = Intent(this, InputSendMoneyAccountActivity::class.java)
            intent.putExtras(mBundle)
            startActivityForResult(intent, 101)
        }

        //附加协议
        llLenderTreatyTwo.setSafeClick {
            // The page reports the lender's answer back as a JsEvent named "treatyTwo", which
            // onEventJsEvent handles.
            val url = BaseBizAppLike.getInstance().appSecret + "/IOU-LVY/safeTreaty.html"
            IouCreateNavigator.openTreatyPage(this, url, "treatyTwo")
        }

        view_content_lender_confirm_bottom.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // No check returns early, so every missing item gets the warning icon in a single
                // press.
                var canNext = true
                if (lenderEmail.isNullOrEmpty()) {
                    canNext = false
                    vLenderEmail.setImageResource(R.mipmap.mx_img_fc_jg)
                }

                if (accountNumber.isNullOrEmpty() || accountType == null) {
                    canNext = false
                    vLenderSendMoneyAccount.setImageResource(R.mipmap.mx_img_fc_jg)
                }

                if (treatyTwoStatus != 1) {
                    canNext = false
                    vLenderTreatyTwo.setImageResource(R.mipmap.mx_img_fc_jg)
                }

                // The supplementary treaty is checked only when its row is visible; otherwise
                // treatyThreeStatus is ignored.
                if (ll_append_treaty_ex.visibility == View.VISIBLE && treatyThreeStatus != 1) {
                    canNext = false
                    vLenderTreatyThree.setImageResource(R.mipmap.mx_img_fc_jg)
                }

                if (canNext) {
                    checkLastSendTime()
                }
            }
        })
    }


    private fun openLastSendTimePicker() {
        var dateStr: String? = null
        try {
            if (mLastSentTime != null) {
                // Turns the stored yyyy-MM-dd HH:mm:ss value into the picker's yyyy.MM.dd form by
                // keeping the part before the space and swapping dashes for dots; on any failure
                // dateStr stays null.
                dateStr = mLastSentTime!!.split(" ")[0].replace("-", ".")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(mContext, InputLastSendTimeActivity::class.java)
        intent.putExtra("last_send_time", dateStr)
        val format: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
        val calendar = Calendar.getInstance()
        val nowTime = format.format(calendar.time)
        // Zero-padded HH:mm:ss strings sort correctly as text, so from 12:00:00 onward, for
        // example at 13:05:00, the picker is told to exclude today.
        intent.putExtra("exclude_today", nowTime.compareTo("12:00:00") >= 0)
        startActivityForResult(intent, 102)
    }


    private fun updateLastSendTime(last_send_time: String?) {
        tv_last_send_time.text = last_send_time ?: ""
        vLenderLastSentTime.setImageResource(R.mipmap.mx_img_fc_dg)
        // Reverses the picker's dots back to dashes and pins the time to 23:59:59, the format
        // checkLastSendTime parses; a null result clears the stored deadline.
        mLastSentTime = if (last_send_time != null) last_send_time.replace(".", "-") + " 23:59:59" else null
        btnNext()
    }

    private fun updateLenderEmail(email: String?) {
        tv_lender_email.text = email ?: ""
        vLenderEmail.setImageResource(R.mipmap.mx_img_fc_dg)
        lenderEmail = email
        btnNext()
    }

    private fun updateAccountSendMoney(account_number: String?, account_type: AccountTypeEnum?) {
        //账号种类
        if (account_number.isNullOrEmpty()) {
            tv_account_send_money.text = ""
        } else {
            val strType = account_type?.getName()
            val strText = strType + "/" + account_number
            tv_account_send_money.text = strText
        }
        vLenderSendMoneyAccount.setImageResource(R.mipmap.mx_img_fc_dg)
        accountNumber = account_number
        accountType = account_type
        btnNext()
    }

    private fun btnNext() {
        // Only styles the button. Here any treaty choice, including 2, and any account number
        // count as filled, while the title click handler also requires status 1 and a non-null
        // accountType.
        if (lenderEmail.isNullOrEmpty() || accountNumber.isNullOrEmpty() || treatyTwoStatus == 0 || (ll_append_treaty_ex.visibility == View.VISIBLE && treatyThreeStatus == 0)) {
            view_content_lender_confirm_bottom.setTitleBackgournd(R.drawable.iou_create_selector_btn_bg_confirm_disabled)
            view_content_lender_confirm_bottom.setTitleTextColor(com.hm.iou.R.color.hb)
        } else {
            view_content_lender_confirm_bottom.setTitleBackgournd(R.drawable.iou_create_selector_btn_bg_confirm)
            view_content_lender_confirm_bottom.setTitleTextColor(com.hm.iou.R.color.hg)
        }
    }

    /**
     * The presenter calls this once the code info has loaded; it reveals the content area and
     * fills the lender rows.
     */
    override fun showPayResult(lenderName: String?, lenderMobile: String?, lastSendTime: String?) {
        ll_content.visibility = View.VISIBLE
        tv_lender_name.text = lenderName
        tv_lender_mobile.text = lenderMobile
        tv_last_send_time.text = lastSendTime
    }

    override fun showPayError(errorMessage: String?) {
        // A null message falls back to the blacklist prompt; confirming asks the presenter to
        // unblock the borrower, and cancelling closes the screen.
        var errorMessage = errorMessage ?: "这是你的黑名单用户是否对TA解禁？"
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setMessage(errorMessage)
        builder.setPositiveButtonText("解禁黑名单")
        builder.setNegativeButton("取消")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                mPresenter.unblockFriend(mBorrowerId ?: "")
            }

            override fun onNegClick() {
                finish()
            }
        })
        builder.create().show()
    }


    private fun checkLastSendTime() {

        val strLastSentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mLastSentTime)
        val calendar = Calendar.getInstance()
        calendar.time = strLastSentTime
        // Moves the parsed time to 23:59:59 of its day, so the deadline is the end of that date
        // whatever clock time was stored.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)

        // 获取当前时间
        val currentTime = Date()
        val time = currentTime.time

        // 判断时间是否在12小时之内
        if (calendar.timeInMillis - time < 1000 * 60 * 60 * 12) {
            lateTransferWarned = true
            vLenderLastSentTime.setImageResource(R.mipmap.mx_img_fc_jg)

            val message = "资金最晚汇出时间不足12小时，强烈建议重新约定"
            val ss = SpannableString(message)
            // Indices 10 to 12 cover the characters "12" in the message, which get their own
            // colour.
            ss.setSpan(ForegroundColorSpan(0xFFEF5050.toInt()), 10, 12, 0)

            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setMessage(ss)
            builder.setMessageGravity(Gravity.LEFT)
            builder.setPositiveButtonText("修改最晚汇出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    openLastSendTimePicker()
                }

                override fun onNegClick() {
                }
            })
            builder.create().show()
        } else {
            // Reached after a warning, once the new deadline passes the 12-hour check; the return
            // date is shifted by the same number of days the deadline moved.
            if (lateTransferWarned) {
                val originDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mOriginLastSentTime)
                val returnTimeDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mReturnTime)
                // Integer division truncates to whole days. An original 23:59:59 deadline moved
                // three days later gives 259,200,000 ms / 86,400,000 = 3.
                val daysBetween = (calendar.timeInMillis - originDate.time) / (1000 * 60 * 60 * 24)

                val newReturnTimeDate = Calendar.getInstance().apply {
                    this.time = returnTimeDate
                    add(Calendar.DAY_OF_YEAR, daysBetween.toInt())
                }

                val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
                val originDateStr = dateFormat.format(originDate)
                val newLastSendTimeStr = dateFormat.format(strLastSentTime)
                val newReturnTimeStr = dateFormat.format(newReturnTimeDate.time)

                val message = "由于最晚时间从${originDateStr}被延迟到${newLastSendTimeStr}，因此到期归还时间也延长到${newReturnTimeStr}，原合计利息${mTotalInterest}元不变。"

                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setTitle("重要协议调整")
                builder.setMessage(message)
                builder.setPositiveButtonText("同意调整")
                builder.setNegativeButton("取消")
                builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        // Agreeing sends the new deadline and the collected inputs to the
                        // presenter; the shifted return date is only shown in the message and is
                        // not passed on.
                        mPresenter.loadSealType(mLastSentTime, lenderEmail, accountNumber, accountType)
                    }

                    override fun onNegClick() {
                    }
                })
                builder.create().show()
            } else {
                // When no warning was ever raised, a plain reminder shows the deadline as
                // yyyy.MM.dd before continuing.
                val dateFormat = SimpleDateFormat("yyyy.MM.dd")
                val date = dateFormat.format(strLastSentTime)

                var message = "双方电子合同确认完再汇款，最晚汇款时间为【" + date + "】"

                val builder = CommonDialog.CommonDialogBuilder(mContext)
                builder.setTitle("重要提醒")
                builder.setMessage(message)
                builder.setPositiveButtonText("继续")
                builder.setNegativeButton("返回")
                builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        mPresenter.loadSealType(mLastSentTime, lenderEmail, accountNumber, accountType)
                    }

                    override fun onNegClick() {
                    }
                })
                builder.create().show()
            }
        }
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: JsEvent) {
        LogHelper.logInfo("onJsEvent:" + event.name + "," + event.value)
        // Value "1" accepts and sets the OK icon; "2" records the refusal and its text but leaves
        // the icon unchanged; any other value only restyles the button.
        if ("treatyTwo" == event.name) {
            if ("1" == event.value) {
                tv_append_treaty.text = "我知道了"
                vLenderTreatyTwo.setImageResource(R.mipmap.mx_img_fc_dg)
                treatyTwoStatus = 1
            } else if ("2" == event.value) {
                tv_append_treaty.text = "我不知道"
                treatyTwoStatus = 2
            }
            btnNext()
        } else if ("treatyThree" == event.name) {
            if ("1" == event.value) {
                tv_append_treaty_ex.text = "我同意"
                vLenderTreatyThree.setImageResource(R.mipmap.mx_img_fc_dg)
                treatyThreeStatus = 1
            } else if ("2" == event.value) {
                tv_append_treaty_ex.text = "我不同意"
                treatyThreeStatus = 2
            }
            btnNext()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initEventAndData.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && RESULT_OK == resultCode) {
            //填写邮箱
            if (data != null) {
                val email = data.getStringExtra("lender_email")
                updateLenderEmail(email)
            }
        } else if (101 == requestCode && RESULT_OK == resultCode) {
            //填写汇款账号
            if (data != null) {
                var accountNumber = data.getStringExtra("account_number")
                // The cast is non-nullable, so the account screen must always return an
                // account_type extra.
                val accountType = data.getSerializableExtra("account_type") as AccountTypeEnum
                updateAccountSendMoney(accountNumber, accountType)
            }
        } else if (102 == requestCode && RESULT_OK == resultCode) {
            //修改最晚汇出时间
            if (data != null) {
                val last_send_time = data.getStringExtra("last_send_time")
                updateLastSendTime(last_send_time)
            }
        } else if (103 == requestCode && RESULT_OK == resultCode) {
            //签署结果
            if (data != null) {
                // Request 103 carries the signing result; missing extras become empty strings
                // before confirmSign.
                val signPwd = data.getStringExtra("pwd") ?: ""
                val signId = data.getStringExtra("sign_id") ?: ""
                mPresenter.confirmSign(signPwd, signId)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The original deadline, not mLastSentTime, is saved under "last_send_time"; the email,
        // account, treaty statuses and warning flag are not saved here.
        BundleHelper.put(outState!!, "qj_code_id", mQjCodeId)
        BundleHelper.put(outState!!, "borrower_id", mBorrowerId)
        BundleHelper.put(outState!!, "last_send_time", mOriginLastSentTime)
        BundleHelper.put(outState!!, "return_time", mReturnTime)
        BundleHelper.put(outState!!, "total_interest", mTotalInterest)
        BundleHelper.put(outState!!, "borrower_recv_way", mAccountReceiveWay)
    }

    companion object

}
