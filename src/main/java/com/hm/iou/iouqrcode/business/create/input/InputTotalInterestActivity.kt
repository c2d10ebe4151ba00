/*
 * Collects the total interest for the period as a whole number typed into an EditText, and returns
 * it as the "total_interest" extra with RESULT_OK. The value and the back-press baseline sit
 * behind PreferenceDelegate properties that share the key "total_interest" and default -1. Any
 * negative value means nothing has been entered. A text watcher parses each edit into
 * mTotalInterest and enables or disables OK. A non-cancelable rules dialog states the legal
 * interest cap and shows the keyboard once acknowledged.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog

/**
 * 填写周期内总利息
 */
class InputTotalInterestActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    private val totalInterestDelegate = PreferenceDelegate<Int?>("total_interest", -1)
    private val originalInterestDelegate = PreferenceDelegate<Int?>("total_interest", -1)

    private var mTotalInterest: Int? by totalInterestDelegate
    private var mOriginalInterest: Int? by originalInterestDelegate

    override fun getLayoutId(): Int {
        return R.layout.qrcode_activity_input_total_interest
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        //监听金额输入框
        findViewById<EditText>(R.id.et_total_interest_amount)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    mTotalInterest = charSequence.toString().toInt()
                    findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    findViewById<Button>(R.id.btn_ok)!!.isEnabled = false
                }
            }
        })
        findViewById<ImageView>(R.id.iv_interest_desc)!!.setOnClickListener {
            showInterestRulesDialog()
        }
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener {
            sendResult()
        }

        findViewById<EditText>(R.id.et_total_interest_amount)!!.requestFocus()
        // Treats null or negative as unset. A stored 0 is prefilled as "0" with the cursor at the
        // end, while -1 opens the rules dialog instead of the keyboard.
        if ((mTotalInterest ?: -1) >= 0) {
            findViewById<EditText>(R.id.et_total_interest_amount)!!.setText(mTotalInterest?.toString())
            findViewById<EditText>(R.id.et_total_interest_amount)!!.setSelection(findViewById<EditText>(R.id.et_total_interest_amount)!!.length())
            showSoftKeyboard()
        } else {
            showInterestRulesDialog()
        }

        findViewById<EditText>(R.id.et_total_interest_amount)!!.requestFocus()
    }

    override fun initPresenter(): T? {
        return null
    }

    /**
     * Cannot be dismissed by back or an outside touch. The only button acknowledges the rules and
     * brings up the keyboard for entry.
     */
    private fun showInterestRulesDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("利息规范")
        builder.setMessage("国家规定，个人之间的借贷，双方约定的月利率不得超过3%，年利率不超过36%，否则将视为高利贷。")
        builder.setPositiveButtonText("明确知晓")
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                showSoftKeyboard()
            }

            override fun onNegClick() {

            }
        })
        builder.create().show()
    }

    private fun sendResult() {
        val intent = Intent()
        // Sends the last value the watcher parsed. While the text fails to parse, OK is disabled,
        // so that stale value is not sent from here.
        intent.putExtra("total_interest", mTotalInterest)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // Saving is allowed only while btn_ok is enabled, which means the current text parses as
        // an Int. Otherwise a toast reports incorrect input and the screen stays open.
        if (mTotalInterest == mOriginalInterest) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("温馨提醒")
            builder.setMessage("退出前，是否保存并确认已修改过的信息？")
            builder.setPositiveButtonText("保存")
            builder.setNegativeButton("直接退出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    val btnConfirm = findViewById<Button>(R.id.btn_ok)!!
                    if (btnConfirm.isEnabled) {
                        sendResult()
                    } else {
                        toastErrorMessage(getString(R.string.qrcode_tips_input_incorrect))
                    }
                }

                override fun onNegClick() {
                    finish()
                }
            })
            builder.create().show()
        }
    }
}
