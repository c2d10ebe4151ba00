/*
 * Collects a debtor's name, last six ID-card characters and an optional mobile number, then
 * returns them to the calling screen as result extras. Each field is held in a PreferenceDelegate
 * property that the text watchers update on every keystroke, and updateOkButton re-checks the
 * enable state after each name or ID change. Contact picking and history selection return through
 * onActivityResult and only set the EditText text, so the watchers update the stored values.
 * checkAndSubmit validates and finishes with RESULT_OK, and onBackPressed compares the current
 * values with their mOrigin counterparts before offering to save.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ContractsHistoryItemBean
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.user.UserManager
import com.hm.iou.tools.PhoneUtil
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fqz_activity_elec_input_debtor_data.*
import java.util.regex.Pattern

/**
 * 输入借款人/债务人的信息界面
 */
class InputDebtorDataActivity<T : BasePresenter<HMBaseView>>: BaseActivity<T>(), View.OnClickListener {

    private var mDebtorName: String? by PreferenceDelegate("debtor_name", null)

    /**
     * Uses the same preference key as mDebtorName; onBackPressed compares the two to decide
     * whether a save prompt is needed.
     */
    private var mOriginDebtorName: String? by PreferenceDelegate("debtor_name", null)

    private var mDebtorIDCard: String? by PreferenceDelegate("debtor_id_card", null)

    private var mOriginDebtorIDCard: String? by PreferenceDelegate("debtor_id_card", null)

    private var mDebtorMobile: String? by PreferenceDelegate("debtor_mobile", null)

    private var mOriginDebtorMobile: String? by PreferenceDelegate("debtor_mobile", null)

    /**
     * Holds the contract-history request so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fqz_activity_elec_input_debtor_data
    }

    /**
     * No presenter is created; this screen works directly with the views and ElecIouApi.
     */
    override fun initPresenter(): T? {
        return null
    }

    /**
     * Only checks lengths. The button is enabled when the name has at least 2 characters and the
     * ID field at least 6, for example "张三" with "12345X". The mobile number never affects it;
     * format checks happen in checkAndSubmit.
     */
    private fun updateOkButton() {
        val mName = etName.text.toString()
        if (mName.length < 2) {
            btn_ok.isEnabled = false
            return
        }
        val mIdCard = etIdCard.text.toString()
        if (mIdCard.length < 6) {
            btn_ok.isEnabled = false
            return
        }
        btn_ok.isEnabled = true
    }

    private fun checkAndSubmit() {
        // Exactly six characters: five digits followed by a digit or X/x. "12345X" passes, while
        // "1234567" and "1234X5" fail.
        val pIdCard = Pattern.compile("^[0-9]{5}[0-9Xx]{1}$")
        var matcher = pIdCard.matcher(mDebtorIDCard)
        if (!matcher.matches()) {
            toastErrorMessage("输入正确的身份证后六位")
            return
        }
        // The mobile number is optional, so null or empty values skip this check; otherwise it
        // must be 11 digits starting with 1.
        if (!mDebtorMobile.isNullOrEmpty() && !mDebtorMobile!!.matches(Regex("^[1][0-9]{10}$"))) {
            toastErrorMessage("请输入正确的手机号码")
            return
        }
        val manager = UserManager.getInstance(mContext)
        val userInfo = manager.getUserInfo()
        var userName = userInfo.name
        var idCardNum = userInfo.idCardNum
        // Missing profile values become empty strings so the self-check below compares against
        // text instead of null.
        if (userName == null) {
            userName = ""
        }
        if (idCardNum == null) {
            idCardNum = ""
        }
        // Rejects the entry when the name matches the logged-in user's exactly and the user's full
        // ID number contains the six entered characters.
        if(userName == mDebtorName && idCardNum.contains(mDebtorIDCard ?: "")) {
            toastErrorMessage("不能给自己创建欠条")
            return
        }

        //返回
        val intent = Intent()
        // These extra keys are what the caller reads back; the values come from the
        // watcher-updated fields, not directly from the EditTexts.
        intent.putExtra("debtor_name", mDebtorName)
        intent.putExtra("debtor_id_card", mDebtorIDCard)
        intent.putExtra("debtor_mobile", mDebtorMobile)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The positive button moves focus to the name field and opens the keyboard.
     */
    private fun showNameTipDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("债务人")
        builder.setMessage("【重要信息】债务人，债务关系的欠款人，在债务关系中对债权人负有偿还义务的人。 ")
        builder.setPositiveButtonText("明确知晓")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                etName.requestFocus()
                showSoftKeyboard()
            }

            override fun onNegClick() {

            }
        })
        builder.create().show()
    }

    private fun showIdCardTipDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("身份证尾号")
        builder.setMessage("生活中有很多“同名同姓”的人，为确保身份信息唯一性，以及个人隐私数据的安全性，只要求填写身份证“尾号”后6位即可。")
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topBar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                showNameTipDialog()
            }

            override fun onClickImageMenu() {
            }
        })
        etName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mDebtorName = charSequence.toString()
                updateOkButton()
            }
        })
        etIdCard.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mDebtorIDCard = charSequence.toString()
                updateOkButton()
            }
        })

        // The mobile watcher only stores the value; it does not call updateOkButton because the
        // mobile number is not required.
        etMobile.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mDebtorMobile = charSequence.toString()
            }
        })
        ivIdCardTip.setOnClickListener(this)
        ivContractHistory.setOnClickListener(this)
        ivContact.setOnClickListener(this)
        btn_ok.setOnClickListener(this)

        //设置默认值
        if (mDebtorName != null) {
            // setText triggers the watchers above, so restored values also run updateOkButton and
            // set the initial button state.
            etName.setText(mDebtorName)
            etName.setSelection(etName.length())
        }
        if (mDebtorIDCard != null) {
            etIdCard.setText(mDebtorIDCard)
            etIdCard.setSelection(etIdCard.length())
        }

        if (mDebtorMobile != null) {
            etMobile.setText(mDebtorMobile)
            etMobile.setSelection(etMobile.length())
        }

        // The debtor explanation is shown automatically only when no name has been stored yet.
        if (mDebtorName.isNullOrEmpty()) {
            showNameTipDialog()
        }
        etName.requestFocus()

        // Only decides whether the red dot on the history icon is shown. No loading indicator is
        // displayed, and errors are ignored, leaving the dot as it is.
        disposable = ElecIouApi.getContractsHistory()
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<List<ContractsHistoryItemBean>?>(this) {

                override fun isShowLoading(): Boolean {
                    return false
                }

                override fun onSuccess(contracts: List<ContractsHistoryItemBean>?) {
                    if (contracts.isNullOrEmpty()) {
                        //没有数据
                        dot_red.visibility = View.INVISIBLE
                    } else {
                        dot_red.visibility = View.VISIBLE
                    }
                }

                override fun onError(e: Throwable?, errorCode: String?, msg: String?) {

                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 101 matches the address-book launch in onClick.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            //选择通讯录联系人，获取联系人手机号
            val contactUri = data.data
            //获取联系人手机号
            val phone = PhoneUtil.getRecipientMobilePhone(mContext, contactUri)
            if (phone != null) {
                Log.i("联系人手机号", phone)
                // Normalises the picked number, for example "+86 138-0000-0000" becomes
                // "13800000000". Setting the text lets the mobile watcher store it.
                val targetPhone = phone.replace(" ", "").replace("-", "").replace("+86", "")
                etMobile.setText(targetPhone)
                etMobile.setSelection(etMobile.length())
            }
        }
        // Request code 102 matches the contract-history launch. Filling both fields through
        // setText updates the stored values and the button state.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val name = data.getStringExtra("name")
                val identity = data.getStringExtra("idcard")
                etName.setText(name)
                etName.setSelection(etName.length())
                etIdCard.setText(identity)
                etIdCard.setSelection(etIdCard.length())
            }

        }
    }

    override fun onBackPressed() {
        // If none of the three values differs from its mOrigin counterpart, the screen closes
        // without asking.
        if (mDebtorName == mOriginDebtorName && mDebtorIDCard == mOriginDebtorIDCard && mDebtorMobile == mOriginDebtorMobile) {
            super.onBackPressed()
            return
        }
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("温馨提醒")
        builder.setMessage("退出前，是否保存并确认已修改过的信息？")
        builder.setPositiveButtonText("保存")
        builder.setNegativeButton("直接退出")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                // Saving requires the same length checks as the OK button; if they pass,
                // checkAndSubmit can still reject the values and keep the screen open.
                if (!btn_ok.isEnabled) {
                    toastErrorMessage(getString(R.string.fqz_input_all_info))
                    return
                }
                checkAndSubmit()
            }

            override fun onNegClick() {
                // Closes without calling setResult.
                finish()
            }
        })
        builder.create().show()
    }

    /**
     * Compares views by identity; the request codes passed here must match the ones handled in
     * onActivityResult.
     */
    override fun onClick(v: View?) {
        if (v === ivContractHistory) {
            IouCreateNavigator.openSelectContactsHistory(this, 102)
        } else if (v === ivIdCardTip) {
            showIdCardTipDialog()
        } else if (v === ivContact) {
            PhoneUtil.openAddressBook(mContext, 101)
        } else if (v === btn_ok) {
            checkAndSubmit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the history request if it is still running, so onSuccess does not update dot_red
        // after the activity is destroyed.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    companion object
}
