/*
 * Lets the user enter a borrowing period in days and returns it to the caller as the "borrow_time"
 * string extra with RESULT_OK. Every text change is copied into mBorrowTime and checked by
 * validateInput, which restyles the confirm button and caps the text at 1095. submitBorrowTime
 * repeats the same 2 to 1095 check before returning a result. A back press compares mBorrowTime
 * with mOriginBorrowTime and, when they differ, offers to save through the same submit path.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.qre_activity_input_borrow_time.*

class InputBorrowTimeActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    private var borrowTimeDialog: CommonDialog? = null

    companion object

    // This store and originBorrowTimeStore are both built with the key "borrow_time" and a null
    // default; mBorrowTime and mOriginBorrowTime read and write through them.
    private val borrowTimeStore = PreferenceDelegate<String?>("borrow_time", null)

    private val originBorrowTimeStore = PreferenceDelegate<String?>("borrow_time", null)

    private var mBorrowTime: String? by borrowTimeStore

    private var mOriginBorrowTime: String? by originBorrowTimeStore

    override fun getLayoutId(): Int {
        return R.layout.qre_activity_input_borrow_time
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        et_input_borrow_time.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Stores the raw text, including an empty string, before validation, so
                // mBorrowTime follows what the field shows.
                mBorrowTime = s.toString()
                validateInput()
            }
        })
        iv_borrow_time_hint.setOnClickListener { showBorrowTimeHint() }

        btn_ok.setOnClickListener { submitBorrowTime() }

        et_input_borrow_time.requestFocus()
        // The watcher is registered above this, so setText runs validateInput for the restored
        // value and styles the button; the cursor is then moved to the end.
        if (mBorrowTime != null) {
            et_input_borrow_time.setText(mBorrowTime)
            et_input_borrow_time.setSelection(et_input_borrow_time.length())
        }
        showSoftKeyboard()
    }

    override fun onBackPressed() {
        // An unchanged value leaves directly; otherwise a dialog offers to save or to discard.
        if (mBorrowTime == mOriginBorrowTime) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            val dialog = builder.setTitle("温馨提示")
                .setMessage("退出前，是否保存并确认已修改过的信息？")
                .setPositiveButtonText("保存")
                .setNegativeButton("直接退出")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onNegClick() {
                        finish()
                    }

                    override fun onPosClick() {
                        // Saves only when the confirm button is enabled; otherwise it shows the
                        // out-of-range message and keeps the page open.
                        val btnState = btn_ok.isEnabled
                        if (!btnState) {
                            toastErrorMessage(getString(R.string.qre_periodbyday_out_of_range))
                        } else {
                            submitBorrowTime()
                        }
                    }
                }).create()
            dialog.show()
        }
    }

    // Parses mBorrowTime as an Int, treating null as 0, and accepts only 2 to 1095 days. Empty or
    // non-numeric text throws and lands in the catch, which also marks the input invalid. Example:
    // typing "1200" fails the range and replaces the text with "1095"; that setText re-enters this
    // method through the watcher, which then passes and enables the button.
    private fun validateInput() {
        try {
            var time = 0
            if (mBorrowTime != null) {
                time = mBorrowTime!!.toInt()
            }
            if (time < 2 || time > 1095) {
                updateConfirmButton(false)
                if (time > 1095) {
                    et_input_borrow_time.setText("1095")
                    et_input_borrow_time.setSelection(et_input_borrow_time.length())
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateConfirmButton(false)
            return
        }
        updateConfirmButton(true)
    }

    // Changes only the background and text color of btn_ok to show valid or invalid input.
    private fun updateConfirmButton(isEnabled: Boolean) {
        if (isEnabled) {
            btn_ok.setBackgroundResource(R.drawable.hm_bg_btn_green_selector)
            btn_ok.setTextColor(resources.getColor(R.color.hg))
        } else {
            btn_ok.setBackgroundResource(R.drawable.hm_bg_halfoval_green_light)
            btn_ok.setTextColor(resources.getColor(R.color.hb))
        }
    }

    // Repeats the range check from validateInput, so a tap on a button styled as disabled shows a
    // toast instead of returning a value. On success the unparsed mBorrowTime string is returned.
    private fun submitBorrowTime() {
        try {
            var time = 0
            if (mBorrowTime != null) {
                time = mBorrowTime!!.toInt()
            }
            if (time < 2 || time > 1095) {
                toastErrorMessage("借款周期不得低于2天不得高于1095天")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toastErrorMessage("借款周期不得低于2天不得高于1095天")
            return
        }

        var intent = Intent()
        intent.putExtra("borrow_time", mBorrowTime)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showBorrowTimeHint() {
        // The hint dialog is built on first use, and the same instance is shown on later taps.
        if (borrowTimeDialog == null) {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            borrowTimeDialog = builder.setTitle("借款周期")
                .setMessage("借款周期为双方借款合同签署并发生汇款事实的时间算起到约定还款时间的总时长，涉及到对方具体还款期限，请谨慎填写。")
                .setPositiveButtonText("知道了")
                .create()
        }
        borrowTimeDialog?.show()
    }
}
