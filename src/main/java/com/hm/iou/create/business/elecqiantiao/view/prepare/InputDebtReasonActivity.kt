/*
 * Lets the user type the purpose of a debt, shows a live character count, and returns the text to
 * the caller as a result extra under KEY_DEBT_REASON. A text watcher keeps mDebtReason in step
 * with the input field, and the count label and the confirm button's look both derive from its
 * length. Submitting requires at least five characters. Back navigation compares mDebtReason with
 * mOriginDebtReason and, when they differ, asks whether to save or leave. A warning about lawful
 * use of the funds appears on entry when no reason is stored, and again from the top bar's text
 * menu.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog

class InputDebtReasonActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Both properties are built from the same key and null default, and onBackPressed treats the
     * two being equal as nothing having changed.
     */
    private var mOriginDebtReason: String? by PreferenceDelegate<String?>(KEY_DEBT_REASON, null)
    private var mDebtReason: String? by PreferenceDelegate<String?>(KEY_DEBT_REASON, null)

    private var dialog: CommonDialog? = null

    override fun initPresenter(): T? {
        // No presenter is created, so all logic lives in the activity.
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.create_activity_input_debt_reason
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBarView)!!.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickImageMenu() {
            }

            override fun onClickTextMenu() {
                showDebtUsageDialog()
            }
        })

        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener { submitReason() }

        // The watcher is registered before the setText call below, so prefilling the field also
        // runs it and refreshes mDebtReason and the count label.
        findViewById<EditText>(R.id.et_input)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mDebtReason = s.toString()
                updateWordCount()
            }
        })
        findViewById<EditText>(R.id.et_input)!!.requestFocus()
        // With no stored reason the usage warning opens first; otherwise the stored text is shown
        // with the cursor placed after its last character.
        if (mDebtReason.isNullOrEmpty()) {
            showDebtUsageDialog()
        } else {
            findViewById<EditText>(R.id.et_input)!!.setText(mDebtReason)
            findViewById<EditText>(R.id.et_input)!!.setSelection(findViewById<EditText>(R.id.et_input)!!.length())
        }
    }

    private fun updateWordCount() {
        // Counts characters of the current text: three characters shows "3/50" with the grey
        // style, and five shows "5/50" with the orange style.
        val wordCount = mDebtReason?.length ?: 0
        findViewById<TextView>(R.id.tv_word_count)!!.text = "$wordCount/50"
        // Only the background and text colour change here; the button's enabled flag is never set.
        updateOkButton(wordCount >= 5)
    }

    private fun submitReason() {
        // The five-character minimum is checked again here because updateOkButton only restyles
        // the button.
        val input = mDebtReason?.length ?: 0
        if (input < 5) {
            toastErrorMessage("最少输入5个字")
            return
        }
        val intent = Intent()
        intent.putExtra(KEY_DEBT_REASON, mDebtReason)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun updateOkButton(isEnable:Boolean){
        if (isEnable){
            findViewById<Button>(R.id.btn_ok)!!.setBackgroundResource(R.drawable.selector_common_orange_round_btn)
            findViewById<Button>(R.id.btn_ok)!!.setTextColor(resources.getColor(R.color.hg))
        }else{
            findViewById<Button>(R.id.btn_ok)!!.setBackgroundResource(R.drawable.iou_create_bg_round_c1c4cf)
            findViewById<Button>(R.id.btn_ok)!!.setTextColor(resources.getColor(R.color.hb))
        }
    }

    private fun showDebtUsageDialog() {
        // The dialog is built on the first call and reused on later ones.
        if (dialog == null) {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("欠款用途")
            builder.setMessage("【重要信息】请真实填写，欠款的真实合法用途，资金用途如用于赌博、嫖娼、贩毒、走私等违法活动，该欠条将无效，还将承担刑事责任。")
            builder.setPositiveButtonText("明确知晓")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    // Confirming the warning returns focus to the input and opens the keyboard.
                    findViewById<EditText>(R.id.et_input)!!.requestFocus()
                    showSoftKeyboard()
                }

                override fun onNegClick() {
                }

            })
            dialog = builder.create()
        }
        dialog?.show()
    }

    override fun onBackPressed() {
        if (mDebtReason == mOriginDebtReason) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("温馨提醒")
            builder.setMessage("退出前，是否保存并确认已修改过的信息？")
            builder.setPositiveButtonText("保存")
            builder.setNegativeButton("直接退出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    val button = findViewById<Button>(R.id.btn_ok)!!
                    // Save goes through submitReason only when the button reports enabled;
                    // otherwise an error toast is shown and the screen stays open.
                    if (button.isEnabled) {
                        submitReason()
                    } else {
                        toastErrorMessage(getString(R.string.create_modify_debt_reason_fail))
                    }
                }

                override fun onNegClick() {
                    // Leaving directly finishes without setting a result.
                    finish()
                }
            })
            builder.create().show()
        }
    }

    companion object {
        /**
         * Used both as the preference key and as the name of the result extra.
         */
        const val KEY_DEBT_REASON = "debt_reason"
    }
}
