/*
 * Collects a total interest as a whole number, keeps it in preferences and returns it to the
 * caller as "total_interest". A text watcher parses every edit of et_total_interest into
 * mTotalInterest and enables OK only when parsing succeeds. The tip icon reopens the interest rule
 * dialog and OK submits, both routed through onClick. A stored value below zero, such as the -1
 * default, counts as not yet entered and opens the rule dialog instead of prefilling the field.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog

/**
 * 描述：输入总利息
 */
class InputTotalInterestActivity<T : BasePresenter<HMBaseView?>?> : BaseActivity<T?>(), View.OnClickListener {
    /**
     * Both read the "total_interest" preference with -1 as the unset value; onBackPressed compares
     * them to detect an edit.
     */
    private var mTotalInterest: Int? by PreferenceDelegate<Int?>("total_interest", -1)
    private var mOriginalInterest: Int? by PreferenceDelegate<Int?>("total_interest", -1)

    private fun submitResult() {
        val data = Intent()
        data.putExtra("total_interest", mTotalInterest)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showInterestRuleDialog() {
        val builder = CommonDialog.CommonDialogBuilder(this)
        builder.setTitle("利息规范")
        builder.setMessage("国家规定，个人之间的借贷，双方约定的月利率不得超过3%，年利率不超过36%，否则将视为高利贷。")
        builder.setPositiveButtonText("明确知晓")
        // The rule dialog can be closed only by its button, which then brings the keyboard back.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
			override fun onNegClick() {}

            override fun onPosClick() {
                showSoftKeyboard()
            }
        })
        builder.create().show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<EditText>(R.id.et_total_interest)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Text that is not an integer, including empty or out-of-range text, throws. The
                // button is then disabled and mTotalInterest keeps its last parsed value; for
                // example, deleting "12" to "1" stores 1, and clearing the field leaves 1.
                try {
                    mTotalInterest = charSequence.toString().toInt()
                    val btnOk = findViewById<Button>(R.id.btn_ok)!!
                    btnOk.setEnabled(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val btnOk = findViewById<Button>(R.id.btn_ok)!!
                    btnOk.setEnabled(false)
                }
            }
        })
        findViewById<ImageView>(R.id.iv_tip)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this)
        findViewById<EditText>(R.id.et_total_interest)!!.requestFocus();
        // Null counts as -1. A stored value of 0 or more is shown with the cursor at its end, and
        // setText also runs the watcher, which enables OK.
        if ((mTotalInterest ?: -1) >= 0) {
            findViewById<EditText>(R.id.et_total_interest)!!.setText(mTotalInterest.toString())
            val edit = findViewById<EditText>(R.id.et_total_interest)!!
            edit.setSelection(edit.length())
        } else {
            showInterestRuleDialog()
        }
    }

    override fun onBackPressed() {
        // Same save-or-leave prompt as on the return-time screen; Save is refused with a toast
        // while the field does not parse.
        if (mTotalInterest == mOriginalInterest) {
            super.onBackPressed()
            return
        }
        val builder: CommonDialog.CommonDialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("温馨提醒")
        builder.setMessage("退出前，是否保存并确认已修改过的信息？")
        builder.setPositiveButtonText("保存")
        builder.setNegativeButton("直接退出")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                val btnOk: Button = findViewById<Button>(R.id.btn_ok)!!
                if (!btnOk.isEnabled) {
                    toastErrorMessage(getString(R.string.business_error_msg_print_date_and_money))
                    return
                }
                submitResult()
            }

            override fun onNegClick() {
                finish()
            }
        })
        builder.create().show()
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun onClick(v: View?) {
        // Views are matched against fresh findViewById lookups; clicks on any other view are
        // ignored.
        if (v == findViewById<ImageView>(R.id.iv_tip)) {
            showInterestRuleDialog()
        } else if (v == findViewById<Button>(R.id.btn_ok)) {
            submitResult()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_total_interest
    }

    companion object
}
