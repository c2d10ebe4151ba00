/*
 * Collects the name, six-character ID-card tail and optional mobile number of the person a receipt
 * is submitted to, and returns them to the calling activity as result extras. Each field is held
 * in a preference-backed property that text watchers update on every edit, and the name and ID
 * watchers also recompute whether the OK button is enabled. Values can also come from the phone's
 * contacts (request 101) or from a history of past contract parties (request 102), and both
 * results are written back through the same text fields. Leaving the page runs the same length
 * checks as the OK button, plus format checks and a warning when the person entered matches the
 * logged-in user.
 */
package com.hm.iou.create.business.elecreceive.view.input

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
import com.hm.iou.tools.KeyboardUtils
import com.hm.iou.tools.PhoneUtil
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.create_activity_input_submit_person_data.*
import java.util.regex.Pattern
import kotlin.text.Regex

class InputSubmitPersonDataActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(), View.OnClickListener {

    /**
     * Each working field and its Origin twin delegate to the same preference key, so both read
     * from one stored value.
     */
    private var mSubmitPersonName: String? by PreferenceDelegate("submit_person_name", null)
    private var mOriginSubmitPersonName: String? by PreferenceDelegate("submit_person_name", null)
    private var mSubmitPersonIDCard: String? by PreferenceDelegate("submit_person_id_card", null)
    private var mOriginSubmitPersonIDCard: String? by PreferenceDelegate("submit_person_id_card", null)
    private var mSubmitPersonMobile: String? by PreferenceDelegate("submit_person_mobile", null)
    private var mOriginSubmitPersonMobile: String? by PreferenceDelegate("submit_person_mobile", null)

    override fun initPresenter(): T? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.create_activity_input_submit_person_data
    }

    /**
     * Watchers are registered before the saved values are restored, so the setText calls below
     * also fire them, write the values back and bring the OK button's state up to date.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        vTopBar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                showReceiverTipDialog()
            }

            override fun onClickImageMenu() {

            }

        })
        vEtSubmitPersonName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mSubmitPersonName = charSequence.toString()
                updateOkButton()
            }
        })
        vEtSubmitPersonIDCard.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mSubmitPersonIDCard = charSequence.toString()
                updateOkButton()
            }
        })
        // The mobile number is optional, so its watcher stores the text but does not change the OK
        // button.
        vEtSubmitPersonMobile.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mSubmitPersonMobile = charSequence.toString()
            }
        })
        vIvPersonDataTip.setOnClickListener(this)
        vIvOpenAddressList.setOnClickListener(this)
        vIvSelectContactsHistory.setOnClickListener(this)
        btn_ok.setOnClickListener(this)

        if (mSubmitPersonName != null) {
            vEtSubmitPersonName.setText(mSubmitPersonName)
            vEtSubmitPersonName.setSelection(vEtSubmitPersonName.length())
        }

        if (mSubmitPersonIDCard != null) {
            vEtSubmitPersonIDCard.setText(mSubmitPersonIDCard)
            vEtSubmitPersonIDCard.setSelection(vEtSubmitPersonIDCard.length())
        }

        if (mSubmitPersonMobile != null) {
            vEtSubmitPersonMobile.setText(mSubmitPersonMobile)
            vEtSubmitPersonMobile.setSelection(vEtSubmitPersonMobile.length())
        }

        vEtSubmitPersonName.requestFocus()
        // The name field gets focus and the keyboard is toggled so typing can start at once.
        KeyboardUtils.toggleKeyboard(mContext)

        // Asks for the contract-history list only to decide whether to show the red dot on the
        // history icon; the error handlers do nothing and the common and business error displays
        // are switched off, so a failed call leaves the dot as the layout set it.
        ElecIouApi.getContractsHistory()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<List<ContractsHistoryItemBean>>(this) {
                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {

                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun onHandleSuccess(t: List<ContractsHistoryItemBean>?) {
                        if (t.isNullOrEmpty()) {
                            dot_red.visibility = View.INVISIBLE
                        } else {
                            dot_red.visibility = View.VISIBLE
                        }
                    }
                })

    }

    /**
     * Enables OK only when the name has at least 2 characters and the ID tail at least 6, for
     * example "张三" with "12345X"; the exact format is checked later, on click.
     */
    private fun updateOkButton() {
        if (vEtSubmitPersonName.length() < 2) {
            btn_ok.isEnabled = false
        } else if (vEtSubmitPersonIDCard.length() < 6) {
            btn_ok.isEnabled = false
        } else {
            btn_ok.isEnabled = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the address book opened with request code 101; a null number from the picked
        // contact is ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            val contactUri = data.data
            val phoneNumber = PhoneUtil.getRecipientMobilePhone(mContext, contactUri)
            if (phoneNumber != null) {
                Log.i("联系人手机号", phoneNumber)
                // Strips separators and the +86 prefix, so "+86 138-1234-5678" becomes
                // "13812345678", which fits the 11-digit check on OK; setText then stores it
                // through the mobile watcher.
                val phoneStr = phoneNumber.replace(" ", "")
                        .replace("-", "")
                        .replace("+86", "")
                vEtSubmitPersonMobile.setText(phoneStr)
                vEtSubmitPersonMobile.setSelection(vEtSubmitPersonMobile.length())
            }
        }

        // The history picker returns both name and ID tail, and setText passes them through the
        // watchers, which also re-checks the OK button.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            //选择历史合同联系人的返回结果
            val name: String? = data.getStringExtra("name")
            val idCard: String? = data.getStringExtra("idcard")
            vEtSubmitPersonName.setText(name)
            vEtSubmitPersonName.setSelection(vEtSubmitPersonName.length())
            vEtSubmitPersonIDCard.setText(idCard)
            vEtSubmitPersonIDCard.setSelection(vEtSubmitPersonIDCard.length())
        }
    }

    /**
     * The extra keys are the same strings as the preference keys used by the fields.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("submit_person_name", mSubmitPersonName)
        intent.putExtra("submit_person_id_card", mSubmitPersonIDCard)
        intent.putExtra("submit_person_mobile", mSubmitPersonMobile)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //返回键逻辑
    override fun onBackPressed() {
        // Shows the save-or-leave dialog only when a working field differs from its Origin twin;
        // otherwise the default back behaviour runs.
        if (mSubmitPersonName != mOriginSubmitPersonName
                || mSubmitPersonIDCard != mOriginSubmitPersonIDCard
                || mSubmitPersonMobile != mOriginSubmitPersonMobile) {
            val dialog = CommonDialog.CommonDialogBuilder(mContext)
                    .setTitle("温馨提醒")
                    .setMessage("退出前，是否保存并确认已修改过的信息？")
                    .setPositiveButtonText("保存")
                    .setNegativeButton("直接退出")
                    .setOnClickListener(object : CommonDialog.DialogClickListener {
                        override fun onPosClick() {
                            // Saving from the dialog is held to the same length rule as the OK
                            // button: if the button is disabled, a toast asks the user to complete
                            // the input and the page stays open.
                            if (!btn_ok.isEnabled) {
                                toastErrorMessage(getString(R.string.create_tips_input_complete))
                            } else {
                                finishWithResult()
                            }
                        }

                        override fun onNegClick() {
                            finish()
                        }

                    })
                    .create()
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            vIvSelectContactsHistory -> {
                IouCreateNavigator.openSelectContactsHistory(this@InputSubmitPersonDataActivity, 102)
            }
            vIvPersonDataTip -> {
                showIdCardTipDialog()
            }
            vIvOpenAddressList -> {
                //通过通信录选择
                PhoneUtil.openAddressBook(mContext, 101)
            }
            btn_ok -> {
                // Requires exactly six characters: five digits, then a digit or X/x. "12345X"
                // passes, while "1234567" fails even though it already enabled the button.
                if (!Pattern.compile("^[0-9]{5}[0-9Xx]{1}\$").matcher(mSubmitPersonIDCard).matches()) {
                    toastMessage("输入正确的身份证后六位")
                    return
                }
                // An empty or null mobile is accepted; anything else must be 1 followed by ten
                // more digits, 11 digits in all.
                if (mSubmitPersonMobile.isNullOrEmpty().not() && mSubmitPersonMobile!!.matches(Regex("^[1][0-9]{10}$")).not()) {
                    toastMessage("请输入正确的手机号码")
                    return
                }
                val userManager = UserManager.getInstance(mContext)
                val userInfo = userManager.userInfo
                val useName = userInfo.name ?: ""
                val useIDCard = userInfo.idCardNum ?: ""
                // Warns when the name equals the logged-in user's name and the user's full ID
                // number contains the entered six characters anywhere; missing user values count
                // as empty strings.
                if (useName == mSubmitPersonName && useIDCard.contains(mSubmitPersonIDCard ?: "")) {
                    val dialog = CommonDialog.CommonDialogBuilder(mContext)
                            .setTitle("温馨提示")
                            .setMessage("您正在为自己创建收条，是否继续创建？")
                            .setPositiveButtonText("继续创建")
                            .setNegativeButton("放弃")
                            .setOnClickListener(object : CommonDialog.DialogClickListener {
                                override fun onPosClick() {
                                    finishWithResult()
                                }

                                // Choosing "放弃" only closes the dialog, so the user stays on the
                                // page to edit.
                                override fun onNegClick() {

                                }

                            })
                            .create()
                    dialog.show()
                } else {
                    finishWithResult()
                }
            }
        }
    }

    /**
     * 显示身份证尾号帮助提示弹窗
     */
    private fun showIdCardTipDialog() {
        // The dialog has only a confirm button, which just closes it.
        val dialog = CommonDialog.CommonDialogBuilder(mContext)
                .setTitle("身份证尾号")
                .setMessage("生活中有很多“同名同姓”的人，为确保身份信息唯一性，以及个人隐私数据的安全性，只要求填写身份证“尾号”后6位即可。")
                .setPositiveButtonText("知道了")
                .create()
        dialog.show()
    }

    /**
     * 显示递交人提示弹窗
     */
    private fun showReceiverTipDialog() {
        // Opened from the top bar's text menu; like the ID-card tip, it only shows information.
        val dialog = CommonDialog.CommonDialogBuilder(mContext)
                .setTitle("递交人")
                .setMessage("请准确填写对方的真实姓名，切勿使用昵称/网名，“递交人”接收《示例收条》时，系统需要校验对方的真实姓名，切忌乱填。")
                .setPositiveButtonText("明确知晓")
                .create()
        dialog.show()
    }
}
