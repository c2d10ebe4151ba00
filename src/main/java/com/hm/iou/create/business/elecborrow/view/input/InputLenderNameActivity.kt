/*
 * Collects the lender's real name, the last six characters of their ID card and an optional mobile
 * number, then returns them to the calling screen. Text watchers copy each field into its
 * delegated property, and the name and ID watchers also re-evaluate whether the confirm button is
 * enabled. Values restored from saved state are written into the fields after the watchers are
 * attached, so the properties and the button state are refreshed on the way in. The
 * contract-history screen and the address book also fill fields through onActivityResult. A
 * background request only toggles a red dot. Confirming validates the input and passes the three
 * values back as extras.
 */
package com.hm.iou.create.business.elecborrow.view.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.IouCreateNavigator
import com.hm.iou.create.R
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ContractsHistoryItemBean
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.tools.PhoneUtil
import com.hm.iou.tools.KeyboardUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMDotTextView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import io.reactivex.disposables.Disposable
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * 录入出借人姓名
 */
class InputLenderNameActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(), View.OnClickListener {

    /**
     * These three properties are the single source of truth that validation, saved state and the
     * result intent all read, and they are kept in sync with the fields by the watchers below.
     */
    private var mLenderName by PreferenceDelegate<String?>("lender_name", null)
    private var mLenderIDCard by PreferenceDelegate<String?>("lender_id_card", null)
    private var mLenderMobile by PreferenceDelegate<String?>("lender_mobile", null)

    override fun getLayoutId() = R.layout.cc_activity_input_lender_name

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Restoring here, before the watchers and the prefill block, lets the recreated screen put
        // the saved text back into the fields.
        savedInstanceState?.let {
            mLenderName = it["lender_name"] as? String
            mLenderIDCard = it["lender_id_card"] as? String
            mLenderMobile = it["lender_mobile"] as? String
        }

        findViewById<HMTopBarView>(R.id.topbar)!!.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                showImportantInfoDialog()
            }

            override fun onClickImageMenu() {

            }
        })

        // Setting text programmatically also fires these watchers, so prefill and picker results
        // update the properties and the button in the same way typing does.
        findViewById<EditText>(R.id.et_name)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mLenderName = charSequence.toString()
                updateConfirmButton()
            }
        })
        findViewById<EditText>(R.id.et_id_card)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mLenderIDCard = charSequence.toString()

                updateConfirmButton()
            }
        })

        // Unlike the other two fields, the mobile number is optional and does not take part in
        // enabling the button, so this watcher only records the value.
        findViewById<EditText>(R.id.et_mobile)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                mLenderMobile = charSequence.toString()

            }
        })

        // Only non-empty values are prefilled. The name's cursor is moved to the end because the
        // name field takes focus below.
        if (!TextUtils.isEmpty(mLenderName)) {
            findViewById<EditText>(R.id.et_name)!!.setText(mLenderName)
            findViewById<EditText>(R.id.et_name)!!.setSelection(findViewById<EditText>(R.id.et_name)!!.length())
        }
        if (!TextUtils.isEmpty(mLenderIDCard)) {
            findViewById<EditText>(R.id.et_id_card)!!.setText(mLenderIDCard)
        }
        if (!TextUtils.isEmpty(mLenderMobile)) {
            findViewById<EditText>(R.id.et_mobile)!!.setText(mLenderMobile)
        }

        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_id_card_hint)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_select_from_history)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_id_card_hint)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear_mobile)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protocol)!!.setOnClickListener(this)

        findViewById<EditText>(R.id.et_name)!!.requestFocus()
        KeyboardUtils.toggleKeyboard(mContext)

        // An empty name means nothing has been entered yet, so the warning dialog is shown on
        // first entry only and not when returning with a saved name.
        if (TextUtils.isEmpty(mLenderName)) {
            showImportantInfoDialog()
        }

        // The history list only decides whether the red dot is visible. Errors are swallowed and
        // no error UI is shown, and the subscription is kept so onDestroy can dispose it.
        disposable = ElecIouApi.getContractsHistory()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<List<ContractsHistoryItemBean>>(this) {
                    override fun onSuccess(list: List<ContractsHistoryItemBean>?) {
                        if (list != null && !list.isEmpty()) {
                            findViewById<HMDotTextView>(R.id.dot_red)!!.visibility = View.VISIBLE
                        } else {
                            findViewById<HMDotTextView>(R.id.dot_red)!!.visibility = View.INVISIBLE
                        }
                    }

                    override fun onError(throwable: Throwable?, code: String?, msg: String?) {}

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                })
    }

    private fun showImportantInfoDialog() {
        val builder = CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("出借人")
            setMessage("【重要信息】请准确填写对方的真实姓名，以及对方的身份证尾号后6位，如果姓名与证件尾号不匹配，直接导致最终签署人无法完成签约。")
            setMessageGravity(Gravity.LEFT)
            setPositiveButtonText("明确知晓")
            // The dialog cannot be dismissed by back or by an outside tap, so the positive button
            // is the only exit, and it puts focus and the keyboard back on the name field.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnClickListener(object : CommonDialog.DialogClickListener{
                override fun onPosClick() {
                    findViewById<EditText>(R.id.et_name)!!.requestFocus()
                    findViewById<EditText>(R.id.et_name)!!.setSelection(findViewById<EditText>(R.id.et_name)!!.length())
                    KeyboardUtils.toggleKeyboard(mContext)
                }

                override fun onNegClick() {

                }
            })
        }
        builder.create().show()
    }

    /**
     * The special name "未知" enables the button outright. Otherwise the name needs at least 2
     * characters and the ID field at least 6, measured on the field text. For example, "张三" with
     * "12345X" enables the button, and "张" disables it whatever the ID is.
     */
    private fun updateConfirmButton() {
        val btn = findViewById<Button>(R.id.btn_ok)!!
        if ("未知" == mLenderName) {
            btn.isEnabled = true
        } else if (findViewById<EditText>(R.id.et_name)!!.length() < 2) {
            btn.isEnabled = false
        } else if (findViewById<EditText>(R.id.et_id_card)!!.length() < 6) {
            btn.isEnabled = false
        } else {
            btn.isEnabled = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The number read from the picked contact has spaces, hyphens and "+86" removed, for
        // example "+86 138-0000-0000" becomes "13800000000". Setting it into the field lets the
        // mobile watcher store it.
        if (requestCode == REQ_SELECT_PHONE_NUM) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //联系人的Uri
                val uri = data.data
                //调用联系人处理类
                val const = PhoneUtil.getRecipientMobilePhone(mContext, uri)
                if (const != null) {
                    Log.i("联系人手机号", const)
                    val newMobile = const.replace(" ", "").replace("-", "").replace("+86", "")
                    findViewById<EditText>(R.id.et_mobile)!!.setText(newMobile)
                    findViewById<EditText>(R.id.et_mobile)!!.setSelection(findViewById<EditText>(R.id.et_mobile)!!.length())
                }

            }

        } else if (requestCode == REQ_SELECT_CONTRACTS_HISTORY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val name = data.getStringExtra("name")
                val idCard = data.getStringExtra("idcard")
                findViewById<EditText>(R.id.et_name)!!.setText(name)
                findViewById<EditText>(R.id.et_name)!!.setSelection(findViewById<EditText>(R.id.et_name)!!.length())
                findViewById<EditText>(R.id.et_id_card)!!.setText(idCard)
                findViewById<EditText>(R.id.et_id_card)!!.setSelection(findViewById<EditText>(R.id.et_id_card)!!.length())

            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_ok) {
            // The special name skips every check below, including the ID and mobile formats, and
            // is returned as is.
            if ("未知" == mLenderName) {
                submitResult()
                return
            }
            if (TextUtils.isEmpty(mLenderName) ||
                    TextUtils.isEmpty(mLenderIDCard)) {
                return
            }
            // The pattern needs five digits followed by a digit or X/x. "12345X" passes, while
            // "1234X5" and "12345" fail.
            val pattern = Pattern.compile("^[0-9]{5}[0-9Xx]{1}$")
            if (!pattern.matcher(mLenderIDCard!!).matches()) {
                toastMessage("输入正确的身份证后六位")
                return
            }
            // An empty mobile is accepted. A non-empty one must be exactly 11 digits starting with
            // 1.
            if (!TextUtils.isEmpty(mLenderMobile) && !mLenderMobile!!.matches(Regex("^[1][0-9]{10}$"))) {
                toastMessage("请输入正确的手机号码")
                return
            }

            // A reporting failure is only printed, so it never blocks submission.
            try {
                val json = JSONObject()
                json.put("name", mLenderName)
                json.put("idCard", mLenderIDCard)
                json.put("mobile", mLenderMobile)
                ShareReporter.report("borrow_intention_loaner_confirm", json.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            submitResult()

        } else if (id == R.id.rl_select_from_history) {
            //从历史合同中选择
            IouCreateNavigator.openSelectContactsHistory(this, REQ_SELECT_CONTRACTS_HISTORY)

        } else if (id == R.id.iv_id_card_hint) {
            showIdCardHint()

        } else if (id == R.id.iv_clear_mobile) {
            //从通讯录中选择
            PhoneUtil.openAddressBook(mContext, REQ_SELECT_PHONE_NUM)

        } else if (id == R.id.tv_protocol) {
            // Opens the agreement page in a web view.
            IntentUtils.openUrl(this, "https://h5.company.example/appTopic/articleDetail.html?articleId=33")
        }
    }

    private fun showIdCardHint() {

        val builder = CommonDialog.CommonDialogBuilder(this).apply {
            setTitle("身份证尾号")
            setMessage("生活中有很多“同名同姓”的人，为确保身份信息唯一性，以及个人隐私数据的安全性，只要求填写身份证“尾号”后6位即可。")
            setPositiveButtonText("知道了")
        }
        builder.create().show()
    }


    /**
     * The extra keys match the saved-state keys, and the caller reads them to get the three
     * values.
     */
    private fun submitResult() {
        val intent = Intent()
        intent.putExtra("lender_name", mLenderName)
        intent.putExtra("lender_id_card", mLenderIDCard)
        intent.putExtra("lender_mobile", mLenderMobile)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initPresenter(): T? {
        return null
    }

    /**
     * Stops the history request so its callback cannot touch views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    private var disposable: Disposable? = null

    /**
     * Saves the three values under the keys that initEventAndData reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            BundleHelper.put(outState, "lender_name", mLenderName)
            BundleHelper.put(outState, "lender_id_card", mLenderIDCard)
            BundleHelper.put(outState, "lender_mobile", mLenderMobile)
        }
    }

    /**
     * These request codes tell the two onActivityResult sources apart.
     */
    companion object {

        private val REQ_SELECT_PHONE_NUM = 101//请求通讯录选手机号的requestcode
        private val REQ_SELECT_CONTRACTS_HISTORY = 102//从历史合同中选择的requestcode

    }
}
