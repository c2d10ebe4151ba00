/*
 * Collects the payee account for an electronic IOU, either an Alipay account or a bank card, and
 * returns it to the calling screen as an activity result. Type and number are kept through
 * PreferenceDelegate properties, which preset the form on open and are compared on back press to
 * detect edits. Two text watchers validate input live and toggle the confirm button. Confirming
 * hands the entry to CreatePresenter, and the CreateView callbacks at the end either submit
 * through submitResult or show a warning that still lets the user submit.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.R
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.create.dict.AccountTypeEnum
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ContentDialog
import kotlinx.android.synthetic.main.create_activity_input_receive_account_at_elec_qiantiao.*

/**
 * 输入电子欠条的收款账户
 */
class InputReceiveAccountActivity : BaseActivity<CreatePresenter>(), CreateView, View.OnClickListener {

    // The same two keys serve as preference keys for the delegates below and as intent extra keys
    // in submitResult, so callers read the result through these getters.
    companion object {

        private var accountTypeKey = "account_type"

        private var accountNumberKey = "account_number"

        fun keyForAccountType() = accountTypeKey

        fun keyForAccountNumber() = accountNumberKey

    }

    // Current account type, default Bank; changed by switchToAliPay, switchToBank and
    // showAlipayBound, and written into the result intent.
    private var mAccountType by PreferenceDelegate(accountTypeKey, AccountTypeEnum.Bank)

    // Built with the same key as mAccountType; it picks the initial mode in initEventAndData and
    // is the baseline onBackPressed compares against.
    private var mOriginAccountType by PreferenceDelegate(accountTypeKey, AccountTypeEnum.Bank)

    // Number as last cleaned by a text watcher; submitResult sends this value, not the raw field
    // text.
    private var mAccountNumber by PreferenceDelegate(accountNumberKey, "")

    // Built with the same key as mAccountNumber; it prefills the field on open and is the baseline
    // for detecting edits.
    private var mOriginAccountNumber by PreferenceDelegate(accountNumberKey, "")

    // Built lazily on the first showReceiveToolDialog call and reused after that.
    private var accountDialog: ContentDialog? = null

    override fun getLayoutId(): Int = R.layout.create_activity_input_receive_account_at_elec_qiantiao

    override fun initEventAndData(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_account_type)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_act_edit_receive_account_help)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_layout_back)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this)

        // Alipay input has every space removed before checking, so "138 0000 0000" becomes
        // "13800000000".
        et_account_alipay.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mAccountNumber = charSequence.toString().replace(" ", "")
                btn_ok.isEnabled = StringUtils.matchesRegex(mAccountNumber, "^[1][0-9]{10}$") || StringUtils.matchesRegex(mAccountNumber, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")
            }
        })

        et_account_bankcard.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Bank input is only trimmed at both ends; inner spaces stay in mAccountNumber.
                mAccountNumber = charSequence.toString().trim { it <= ' ' }
                // Any four or more characters enable confirm: "  1234 " trims to "1234" and
                // passes, "123" does not.
                btn_ok.isEnabled = (mAccountNumber?.length ?: 0) >= 4
            }
        })

        // The stored type decides which field shows. With no stored number the user sees the
        // invalid-account warning first; otherwise the stored number fills the field and fires its
        // watcher.
        if (AccountTypeEnum.AliPay == mOriginAccountType) {
            switchToAliPay()
            LogHelper.logInfo("账号==$mOriginAccountNumber")
            if (mOriginAccountNumber.isNullOrEmpty()) {
                showInvalidAccountDialog()
            } else {
                et_account_alipay.setText(mOriginAccountNumber)
                et_account_alipay.setSelection(et_account_alipay.length())
            }

        } else {
            switchToBank()
            if (mOriginAccountNumber.isNullOrEmpty()) {
                showInvalidAccountDialog()
            } else {
                et_account_bankcard.setText(mOriginAccountNumber)
                et_account_bankcard.setSelection(et_account_bankcard.length())
            }
        }

        // Passes the stored type and number to the presenter after the form is set up.
        mPresenter.loadPersonalInfo(mOriginAccountType, mOriginAccountNumber)
    }

    override fun onClick(v: View?) {
        if (v == tv_account_type) {
            showReceiveToolDialog()
        } else if (v == iv_act_edit_receive_account_help) {
            if (AccountTypeEnum.Bank == mAccountType) {
                showBankCardInfoDialog()
            } else {
                showAliPayInfoDialog()
            }
        } else if (v == iv_title_layout_back) {
            // The title-bar back arrow only shows the invalid-account warning; it does not close
            // the screen.
            showInvalidAccountDialog()
        } else if (v == btn_ok) {
            // Sends the raw field text for the active type. This click never submits by itself;
            // submitting happens in the bound/failed callbacks or the save button of the exit
            // dialog.
            if (AccountTypeEnum.Bank == mAccountType) {
                mPresenter.bindBankCard(et_account_bankcard.text.toString())
            } else {
                mPresenter.bindAlipayAccount(et_account_alipay.text.toString())
            }
        }
    }

    override fun onBackPressed() {
        // An empty number, or a type and number equal to the stored baseline, leaves at once. Any
        // other state asks whether to save first.
        if (mAccountNumber.isNullOrEmpty()) {
            super.onBackPressed()
            return
        }
        if (mAccountType == mOriginAccountType && mAccountNumber == mOriginAccountNumber) {
            super.onBackPressed()
            return
        }
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("温馨提醒")
                .setMessage("退出前，是否保存并确认已修改过的信息？")
                .setPositiveButtonText("保存")
                .setNegativeButton("直接退出")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        // Save is refused while confirm is disabled, so only input that passed the
                        // active watcher's check can be returned.
                        if (!btn_ok.isEnabled) {
                            toastErrorMessage(getString(R.string.create_str_input_correct_info))
                            return
                        }
                        submitResult()
                    }

                    override fun onNegClick() {
                        finish()
                    }
                }).create().show()
    }

    override fun initPresenter(): CreatePresenter {
        return CreatePresenter(this, this)
    }

    /**
     * 用户选择是支付宝账户，展示支付宝相关的输入框和标题，隐藏银行卡相关的输入框
     */
    private fun switchToAliPay() {
        // Text already typed in the Alipay field wins. The presenter's Alipay account is used only
        // when the field is empty.
        var account: String? = et_account_alipay.text.toString()
        if (TextUtils.isEmpty(account)) {
            account = mPresenter.getAlipayAccount()
        }
        et_account_alipay.visibility = View.VISIBLE
        et_account_bankcard.visibility = View.GONE
        // setText fires the Alipay watcher, which recomputes mAccountNumber and the confirm state
        // for the newly shown field.
        et_account_alipay.setText(account)
        et_account_alipay.setSelection(et_account_alipay.length())
        mAccountType = AccountTypeEnum.AliPay

        val titleTv = findViewById<TextView>(R.id.tv_account_type)!!
        titleTv.text = "我的支付宝"
        et_account_alipay.requestFocus()
        showSoftKeyboard()
    }

    /**
     * 用户选择是银行卡，展示银行卡相关的输入框和标题，隐藏支付宝相关的输入框
     */
    private fun switchToBank() {
        // Same fallback as switchToAliPay but for the card field, where setText recomputes state
        // through the bank watcher's length rule.
        var account: String? = et_account_bankcard.text.toString()
        if (TextUtils.isEmpty(account)) {
            account = mPresenter.getBankCardNo()
        }
        et_account_alipay.visibility = View.GONE
        et_account_bankcard.visibility = View.VISIBLE
        et_account_bankcard.setText(account)
        et_account_bankcard.setSelection(et_account_bankcard.length())
        mAccountType = AccountTypeEnum.Bank

        findViewById<TextView>(R.id.tv_account_type)!!.setText(R.string.create_str_personal_bank_card)
        et_account_bankcard.requestFocus()
        showSoftKeyboard()
    }

    /**
     * 展示电子欠条可选收款方式的弹框
     */
    private fun showReceiveToolDialog() {
        if (accountDialog == null) {
            // Each of the three choices dismisses the sheet first; the first two switch the input
            // mode.
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.create_layout_receive_account_tool_choice, null)
            contentView.findViewById<View>(R.id.tv_receive_account_bank_card)!!.setOnClickListener {
                accountDialog?.run { this.dismiss() }
                switchToBank()
            }
            contentView.findViewById<View>(R.id.tv_receive_account_aipay)!!.setOnClickListener {
                accountDialog?.run { this.dismiss() }
                switchToAliPay()
            }
            // The third-party option leaves the mode unchanged and only explains the risk,
            // offering re-selection.
            contentView.findViewById<View>(R.id.tv_receive_account_other_people)!!.setOnClickListener {
                accountDialog?.run { this.dismiss() }

                val rawSpannableStr = "使用非本人账户收款存在很大风险！\n\n如果您提供的是父母或者配偶的个人收款账户，对方在打款时发现姓名不一致可能导致被拒风险；\n\n如果您提供的是朋友账户，后续还款和举证过程会非常麻烦，切勿尝试。"
                val spannableString = SpannableString(rawSpannableStr)
                //红色
                spannableString.setSpan(ForegroundColorSpan(-0xfbfc), 0, 16, 0)
                //黑色
                spannableString.setSpan(ForegroundColorSpan(-0xfcfcfd), 16, 95, 0)
                val commonDialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
                commonDialogBuilder.setTitle("警方提示")
                        .setPositiveButtonText("重新选择")
                        .setMessage(spannableString)
                        .create().show()
            }
            val builder = ContentDialog.Builder(mContext)
            // Shown as a top-anchored sheet using the transparent dialog theme.
            builder.setTitle("收款工具").setContentView2(contentView).setGravity(Gravity.TOP).setTheme(R.style.create_AppTheme_TransParentDialog)
            accountDialog = builder.create()
        }
        accountDialog?.run { this.show() }

    }

    /**
     * 提交用户选择的账号信息
     */
    private fun submitResult() {
        // Returns the current type and cleaned number under the shared keys, then closes the
        // screen.
        val intent = Intent()
        intent.putExtra(accountTypeKey, mAccountType)
        intent.putExtra(accountNumberKey, mAccountNumber)

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    // Cannot be dismissed by back or an outside tap; acknowledging it only brings back the soft
    // keyboard so input can continue.
    private fun showInvalidAccountDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("收款账号")
                .setStyle(3)
                .setMessage("收款帐号无效或者错误，将直接导致您的合同失效，请务必填写各自真实的帐号信息。")
                .setPositiveButtonText("明确知晓")
                .setCancelable(false)
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        showSoftKeyboard()
                    }

                    override fun onNegClick() {

                    }
                }).setCanceledOnTouchOutside(false).create().show()
    }

    /**
     * 展示支付宝收款方式的注意事项
     */
    private fun showAliPayInfoDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("支付宝收款")
                .setMessage("通过【本人支付宝】收款，资金经过第三方正规机构，交易数据安全有效，举证方便，并且无法伪造。")
                .setPositiveButtonText("知道了")
                .create().show()
    }

    /**
     * 展示银行卡收款方式的注意事项
     */
    private fun showBankCardInfoDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("银行卡收款")
                .setMessage("通过我的【银行卡】收款，资金经过第三方正规银行，交易数据安全有效，举证方便，可以通过“银行APP”查验交易记录。")
                .setPositiveButtonText("知道了")
                .create().show()
    }

    // Shows the card number with the given warning. "更换卡号" does nothing so the user can edit,
    // while "继续使用" stores the field text as the number and submits.
    override fun showBankCardBound(warning: String?) {
        val cardNo = et_account_bankcard.text.toString()
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("温馨提示")
                .setStyle(3)
                .setMessage("$cardNo\n$warning")
                .setPositiveButtonText("更换卡号")
                .setNegativeButton("继续使用")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                    }

                    override fun onNegClick() {
                        // Replaces the watcher's trimmed value with the raw field text before
                        // submitting.
                        mAccountNumber = cardNo
                        submitResult()
                    }
                })
                .create().show()
    }

    // Same two-button choice as showBankCardBound, with a fixed message for an unrecognised card
    // number.
    override fun showBindFailed() {
        val cardNo = et_account_bankcard.text.toString()
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("异常提示")
                .setStyle(3)
                .setMessage("$cardNo\n此号码非中国境内银行正常卡号，存在一定风险，是否继续使用？")
                .setPositiveButtonText("更换卡号")
                .setNegativeButton("继续使用")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                    }

                    override fun onNegClick() {
                        mAccountNumber = cardNo
                        submitResult()
                    }
                })
                .create().show()
    }

    override fun showBankCardNo(bankCardNo: String?) {
        // Fills the card field and moves the cursor to the end; setText also runs the bank
        // watcher.
        et_account_bankcard.setText(bankCardNo)
        et_account_bankcard.setSelection(et_account_bankcard.length())
    }

    override fun showAlipayAccount(alipayAccount: String?) {
        et_account_alipay.setText(alipayAccount)
        et_account_alipay.setSelection(et_account_alipay.length())
    }

    // Submits at once as an Alipay result with the given account, without another check against
    // the watcher's rules.
    override fun showAlipayBound(alipayAccount: String) {
        mAccountType = AccountTypeEnum.AliPay
        mAccountNumber = alipayAccount
        submitResult()
    }
}
