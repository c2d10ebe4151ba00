/*
 * Collects the lender's confirmation for an electronic borrow agreement: an email, a receiving
 * account and the answers to one or two treaty pages. It then hands them to
 * CompleteLenderInfoPresenter. The borrow details are read from preference-backed properties and
 * passed to the presenter on start, and the presenter fills the view through the show* callbacks.
 * The email and account are edited in child activities launched with request codes 105 and 106,
 * while treaty answers arrive as JsEvent objects on EventBus. Every input change restyles the
 * bottom bar through refreshSubmitButton. EventBus registration in initEventAndData is paired with
 * unregistration in onDestroy, and onEventJsEvent only receives events in between.
 */
package com.hm.iou.create.business.elecborrow.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.BaseBizAppLike
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.webview.event.JsEvent
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.bean.LenderConfirmInfo
import com.hm.iou.create.business.elecborrow.view.input.InputLenderEmailActivity
import com.hm.iou.create.business.elecborrow.view.input.InputSendMoneyAccountActivity
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.create.elecborrow.QJCodeShareView
import com.hm.iou.create.elecborrow.confirm.CompleteLenderInfoPresenter
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.user.UserManager

import kotlinx.android.synthetic.main.cre_activity_comp_lender_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter drives this screen through the QJCodeShareView callbacks; the activity itself
 * keeps the lender's input in the private fields below.
 */
class CompleteLenderInfoActivity : BaseActivity<CompleteLenderInfoPresenter>(), QJCodeShareView {

    override fun getLayoutId(): Int {
        return R.layout.cre_activity_comp_lender_info
    }

    override fun initPresenter(): CompleteLenderInfoPresenter {
        return CompleteLenderInfoPresenter(this, this)
    }

    /**
     * Stays null until request 105 returns. A non-empty value is required both to submit and for
     * the enabled button style.
     */
    private var lenderEmail: String? = null

    /**
     * Submitting needs both a non-empty accountNumber and a non-null accountType. accountType may
     * already be preset from mReceiveWay before any account is entered.
     */
    private var accountNumber: String? = null
    private var accountType: AccountTypeEnum? = null
    /**
     * Only state 1 passes the submit check. Any non-zero state, including 2, is enough for the
     * enabled button style.
     */
    private var treatyOneState = 0//第一份协议的确认状态   0:未勾选, 1:我知道了, 2:我不知道
    private var treatyTwoState = 0//第二份协议的确认状态   0:未勾选, 1:我同意, 2:我不同意

    /**
     * Each property is read through PreferenceDelegate under the quoted key, with a null default.
     * All except mReceiveWay are forwarded to bindBorrowInfo.
     */
    private var mIouId by PreferenceDelegate("iou_id", null as String?)
    private var mSendTime by PreferenceDelegate("send_time", null as String?)
    private var mAmount by PreferenceDelegate("amount", null as Double?)
    private var mInterest by PreferenceDelegate("interest", null as Double?)
    private var mLoanerName by PreferenceDelegate("loanerName", null as String?)
    private var mBorrowerName by PreferenceDelegate("borrowerName", null as String?)
    private var mReturnMode by PreferenceDelegate("returnMode", null as String?)
    private var mReturnDate by PreferenceDelegate("returnDate", null as String?)
    private var mReceiveWay by PreferenceDelegate("receiveWay", null as String?)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initViews()
        mPresenter.bindBorrowInfo(mIouId, mSendTime, mAmount, mInterest, mLoanerName, mBorrowerName,
            mReturnMode, mReturnDate)

        // The value is copied to a local so it can be smart-cast after the null check. A
        // non-numeric string makes toInt throw; that exception is caught and accountType stays
        // null.
        val receiveWay = mReceiveWay
        if (receiveWay != null) {
            try {
                accountType = AccountTypeEnum.getInstance(receiveWay.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initViews() {
        // The three info rows only show presenter tips and report a click event; they change no
        // state.
        ViewClickHelper.bindClick(ll_info1) {
            mPresenter.showBorrowerTip()
            ShareReporter.report("borrow_app_sign_loaner", "")
        }
        ViewClickHelper.bindClick(ll_info2) {
            mPresenter.showMobileTip()
            ShareReporter.report("borrow_app_sign_phone", "")
        }
        ViewClickHelper.bindClick(ll_info3) {
            mPresenter.showDeadlineTip()
            ShareReporter.report("borrow_app_sign_deadline", "")
        }

        ViewClickHelper.bindClick(ll_lender_email) {
            val bundle = Bundle()
            // Sends the current email, possibly null, under "lender_email". The edited value comes
            // back in onActivityResult under request 105.
            BundleHelper.putAll(bundle, "lender_email" to this.lenderEmail)
            val intent = Intent(this, InputLenderEmailActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 105)
        }
        ViewClickHelper.bindClick(ll_send_money_account) {
            val bundle = Bundle()
            // forbid_switch is true when mReceiveWay is non-empty, so "1" gives true while null or
            // "" gives false. account_type carries the enum's type value, or null.
            BundleHelper.putAll(bundle, "account_number" to this.accountNumber
                , "account_type" to this.accountType?.type
                , "forbid_switch" to !this.mReceiveWay.isNullOrEmpty())
            val intent = Intent(this, InputSendMoneyAccountActivity::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, 106)
        }

        ViewClickHelper.bindClick(ll_treaty_one, 1000L) {
            val url = BaseBizAppLike.getInstance().appSecret + "/IOU-LVY/safeTreaty.html"
            // The page is opened with the tag "treatyTwo", and onEventJsEvent maps that event name
            // to treatyOneState. So the first treaty answers under "treatyTwo".
            IouCreateNavigator.openTreatyPage(this, url, "treatyTwo")
        }

        hblv_bottom_button_bar.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {

                // Every check runs without stopping early, so all failing rows get their error
                // icon in a single tap.
                var canNext = true

                val defaultRemitWay = 0
                if (lenderEmail.isNullOrEmpty()) {
                    canNext = false
                    iv_lender_email_valid.setImageResource(R.mipmap.cre_icon_auth_status_error)
                }

                if (accountNumber.isNullOrEmpty() || accountType == null) {
                    canNext = false
                    iv_send_money_account_valid.setImageResource(R.mipmap.cre_icon_auth_status_error)
                }

                if (treatyOneState != 1) {
                    canNext = false
                    iv_treaty_one.setImageResource(R.mipmap.cre_icon_auth_status_error)
                }
                // The second treaty counts only while its row is visible, and it becomes visible
                // only after showExTreaty.
                if (ll_append_treaty_ex.visibility == View.VISIBLE && treatyTwoState != 1) {
                    canNext = false
                    iv_treaty_two.setImageResource(R.mipmap.cre_icon_auth_status_error)
                }

                if (canNext) {
                    val info = LenderConfirmInfo()
                    info.loanerEmail = lenderEmail
                    info.loanerAccount = accountNumber
                    // The fallback of 0 applies only if accountType is null.
                    info.loanerRemitWay = accountType?.type ?: defaultRemitWay

                    // othersMobile is taken from the signed-in user's profile, not from any field
                    // on this screen.
                    val userInfo = UserManager.getInstance(this@CompleteLenderInfoActivity).userInfo
                    info.othersMobile = userInfo.getMobile()
                    mPresenter.confirmElecBorrow(info)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> {//修改出借人邮箱
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setLenderEmail(data.getStringExtra("lender_email"))
                }
            }
            106 -> {//修改出借人收款账户
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val accountNo = data.getStringExtra("account_number")
                    // The account type comes back as a Serializable extra and is cast to the enum.
                    val accountType: AccountTypeEnum = data.getSerializableExtra("account_type") as AccountTypeEnum
                    setAccountInfo(accountNo, accountType)
                }
            }
            107 -> {//输入借条密码结束
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Builds the same lender fields as the submit path, adds the signing id and
                    // password, opens PDF creation for mIouId and closes this screen.
                    val strPwd = data.getStringExtra("pwd")
                    val strSignId = data.getStringExtra("sign_id")
                    val info = LenderConfirmInfo()
                    info.signId = strSignId
                    info.signPwd = strPwd
                    info.loanerEmail = lenderEmail
                    info.loanerAccount = accountNumber
                    info.loanerRemitWay = accountType?.type ?: 0
                    val userInfo = UserManager.getInstance(this@CompleteLenderInfoActivity).userInfo
                    info.othersMobile = userInfo.getMobile()
                    IouCreateNavigator.openCreatePdfV2(mContext, mIouId, info)
                    finish()
                }
            }
            // Only a successful result closes the screen; any data with it is ignored.
            108 -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    override fun showLenderName(text: String?) {
        tv_lender_name.text = text
    }

    override fun showLenderMobile(text: String?) {
        tv_lender_mobile.text = text
    }

    override fun showLastSendTime(text: String?) {
        tv_last_send_time.text = text
    }

    private fun setLenderEmail(text: String?) {
        // Replaces the error icon that the submit check may have set, then re-evaluates the button
        // style.
        tv_lender_email.text = text ?: ""
        iv_lender_email_valid.setImageResource(R.mipmap.cre_icon_auth_status_success)
        lenderEmail = text
        refreshSubmitButton()
    }

    private fun setAccountInfo(accountNo: String?, accountType: AccountTypeEnum?) {
        // Shows "name/number". An enum named X with number 6222 displays "X/6222", and an empty
        // number blanks the text.
        if (accountNo.isNullOrEmpty()) {
            tv_account_send_money.text = ""
        } else {
            tv_account_send_money.text = "${accountType?.getName()}/$accountNo"
        }
        iv_send_money_account_valid.setImageResource(R.mipmap.cre_icon_auth_status_success)
        this.accountNumber = accountNo
        this.accountType = accountType
        refreshSubmitButton()
    }

    override fun showExTreaty(loanerName: String?, borrowerName: String?, rate: String?) {
        // Making the row visible adds treatyTwoState to both the submit check and the button
        // styling. Each call binds the click again with the latest names and rate, placed as query
        // parameters.
        ll_append_treaty_ex.visibility = View.VISIBLE
        ViewClickHelper.bindClick(ll_append_treaty_ex) {
            val url = BaseBizAppLike.getInstance().appSecret + "/IOU-LVY/safeTreaty2.html?loanerName=" +
                    loanerName + "&borrowerName=" + borrowerName + "&interest=" + rate

            IntentUtils.openWebUrl(this, url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    public fun onEventJsEvent(event: JsEvent) {
        LogHelper.logInfo("onJsEvent:" + event.name + "," + event.value)
        // Any value other than "1" or "2" leaves the state unchanged, but the button style is
        // still refreshed.
        if ("treatyTwo" == event.name) {//第一份协议
            if ("1" == event.value) {
                tv_append_treaty.text = "我知道了"
                iv_treaty_one.setImageResource(R.mipmap.cre_icon_auth_status_success)
                treatyOneState = 1
                ShareReporter.report("borrow_app_sign_pact_known", "")
            } else if ("2" == event.value) {
                tv_append_treaty.text = "我不知道"
                treatyOneState = 2
                ShareReporter.report("borrow_app_sign_pact_exit", "")
            }
            refreshSubmitButton()
        } else if ("treatyThree" == event.name) {
            if ("1" == event.value) {
                tv_append_treaty_ex.text = "我同意"
                iv_treaty_two.setImageResource(R.mipmap.cre_icon_auth_status_success)
                treatyTwoState = 1
                ShareReporter.report("borrow_app_sign_protocol_known", "")
            } else if ("2" == event.value) {
                tv_append_treaty_ex.text = "我不同意"
                treatyTwoState = 2
                ShareReporter.report("borrow_app_sign_protocol_exit", "")
            }
            refreshSubmitButton()
        }
    }

    private fun refreshSubmitButton() {
        val btnBackground: Int
        val btnTextColor: Int
        // This is looser than the submit check. accountType is not tested, and a treaty state of 2
        // still counts. For example, with treatyOneState 2 the button looks enabled, yet tapping
        // it marks iv_treaty_one with the error icon.
        if (lenderEmail.isNullOrEmpty() || accountNumber.isNullOrEmpty() || treatyOneState == 0 || (ll_append_treaty_ex.visibility == View.VISIBLE && treatyTwoState == 0)) {
            btnBackground = R.drawable.bg_btn_disable
            btnTextColor = R.color.hb
        } else {
            btnBackground = R.drawable.bg_btn_primary
            btnTextColor = R.color.hg
        }
        // Only the look changes here. The title click listener stays active and runs its own
        // checks.
        hblv_bottom_button_bar.setTitleBackgournd(btnBackground)
        hblv_bottom_button_bar.setTitleTextColor(btnTextColor)
    }

    override fun showSelectedItem(title: CharSequence, message: CharSequence?, selectedIndex: Int) {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // selectedIndex is passed straight through as the message gravity.
        builder.setMessageGravity(selectedIndex)
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }

}
