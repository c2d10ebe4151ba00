/*
 * Collects a loan amount and a number of shares, assigning each through PreferenceDelegate as it
 * changes, and returns both to the caller as Intent extras under the same key names. The amount
 * field clamps values above 10000, and the OK button is enabled only for an amount from 500 to
 * 10000 together with a chosen share count. With no stored amount the limits tip opens first;
 * otherwise the stored values are restored and the keyboard is shown. On back it compares the
 * current values with the origin values and, when they differ, asks whether to save. The screen
 * runs without a presenter.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog

class InputBorrowMoneyActivity<T: BasePresenter<HMBaseView>> : BaseActivity<T>() {

    private var numberDialog: ListActionSheetDialog? = null
    private var amountTipDialog: CommonDialog? = null

    // The origin values read the same keys and are used to detect unsaved changes
    private var mBorrowMoney by PreferenceDelegate<String?>(KEY_BORROW_MONEY, null)
    private var mOriginBorrowMoney by PreferenceDelegate<String?>(KEY_BORROW_MONEY, null)
    private var mBorrowNumber by PreferenceDelegate<Int?>(KEY_BORROW_NUMBER, null)
    private var mOriginBorrowNumber by PreferenceDelegate<Int?>(KEY_BORROW_NUMBER, null)

    companion object {
        private const val KEY_BORROW_MONEY = "borrow_money"
        private const val KEY_BORROW_NUMBER = "borrow_number"
    }

    /**
     * No presenter is created; all state lives in the delegated fields and the views.
     */
    override fun initPresenter(): T? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.iouqrcode_activity_input_borrow_money
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        findViewById<EditText>(R.id.et_money)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is assigned to the delegate on every change, before any range check.
                mBorrowMoney = s.toString()
                var iMoney = 0
                // Empty or non-numeric text such as "" leaves iMoney at 0, which later keeps the
                // button disabled.
                try {
                    iMoney = mBorrowMoney!!.toInt()
                } catch (e: Exception) {
                }
                // Example: typing "10001" replaces the text with "10000". The setText fires this
                // watcher again, which stores "10000" and updates the button, so this pass can
                // return early.
                if (iMoney > 10000) {
                    val et = findViewById<EditText>(R.id.et_money)!!
                    et.setText("10000")
                    et.setSelection(et.length())
                    return
                }
                updateOkButton()
            }
        })

        findViewById<ImageView>(R.id.iv_amount_tip)!!.setOnClickListener { showAmountTipDialog() }

        findViewById<TextView>(R.id.tv_borrow_number)!!.setOnClickListener { showNumberDialog() }

        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener { finishWithResult() }

        val et = findViewById<EditText>(R.id.et_money)!!
        et.requestFocus()

        // An empty stored amount means this is a first entry, so the limits tip is shown; its
        // confirm button then opens the keyboard.
        if (mBorrowMoney.isNullOrEmpty()) {
            showAmountTipDialog()
        } else {
            findViewById<EditText>(R.id.et_money)!!.setText(mBorrowMoney)
            // %S prints the stored integer, so 3 shows as "3份".
            findViewById<TextView>(R.id.tv_borrow_number)!!.text = String.format("%S份", mBorrowNumber)
            val et = findViewById<EditText>(R.id.et_money)!!
            et.setSelection(et.length())
            showSoftKeyboard()
        }

        findViewById<EditText>(R.id.et_money)!!.requestFocus()
    }

    private fun getBorrowMoney(): String? {
        return mBorrowMoney
    }

    private fun getBorrowNumber(): Int? {
        return mBorrowNumber
    }

    private fun getOriginBorrowMoney(): String? {
        return mOriginBorrowMoney
    }

    private fun getOriginBorrowNumber(): Int? {
        return mOriginBorrowNumber
    }

    private fun setBorrowNumber(number: Int?) {
        mBorrowNumber = number
    }

    private fun updateOkButton() {
        var iMoney = 0
        try {
            iMoney = getBorrowMoney()!!.toInt()
        } catch (e: Exception) {

        }
        val isMoneyLimit: Boolean
        // Both bounds are inclusive: 500 and 10000 pass, while 499 and 0 fail.
        if (500 <= iMoney && 10000 >= iMoney) {
            isMoneyLimit = true
        } else {
            isMoneyLimit = false
        }

        // The share count stays null until one is picked in the number dialog, so the amount alone
        // never enables the button.
        val enabled = isMoneyLimit && getBorrowNumber() != null
        val btnOk = findViewById<Button>(R.id.btn_ok)!!
        btnOk.isEnabled = enabled
    }

    private fun finishWithResult() {
        val data = Intent()
        // The caller reads the results under the same key names that back the delegated fields.
        data.putExtra(KEY_BORROW_MONEY, getBorrowMoney())
        data.putExtra(KEY_BORROW_NUMBER, getBorrowNumber())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showNumberDialog() {
        // Built only once on first use and reused on later taps; the items read "1份" to "10份".
        if (numberDialog == null) {
            val items = ArrayList<String>()
            for (i in 1..10) {
                val item = String.format("%S份", i)
                items.add(item)
            }
            val builder = ListActionSheetDialog.Builder(mContext)
            builder.setItems(items)
            builder.setShowCheckMark(false)
            builder.setOnItemSelectedListener { position, item ->
                val tvNumber = findViewById<TextView>(R.id.tv_borrow_number)!!
                tvNumber.text = item
                // Positions are zero-based, so the first item, "1份", stores 1.
                val valuePosition = position + 1
                setBorrowNumber(valuePosition)
                updateOkButton()
            }
            numberDialog = builder.create()
        }
        numberDialog?.show()
    }

    private fun showAmountTipDialog() {
        // Like the number dialog, this is created once and reused, including for the automatic
        // show on first entry.
        if (amountTipDialog == null) {
            val tipMsg = "出借金额为一份出借需求的出借金额，发布后不可修改。\n金额：500元-10000元之间 \n\n备注：目前不支持外币与超大额借条 "
            val spannableMsg = SpannableString(tipMsg)
            val color = Color.parseColor("#2782E2")
            val str = "备注："
            // Highlight from the remark up to the end of the message
            spannableMsg.setSpan(ForegroundColorSpan(color), tipMsg.indexOf(str), 62, 0)
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("出借金额")
            builder.setMessage(spannableMsg)
            builder.setPositiveButtonText("明确知晓")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    showSoftKeyboard()
                }

                override fun onNegClick() {
                }

            })
            amountTipDialog = builder.create()
        }
        amountTipDialog?.show()
    }

    override fun onBackPressed() {
        // When both pairs of values match, back proceeds normally; otherwise a dialog offers to
        // save or to exit.
        if (getBorrowMoney() == getOriginBorrowMoney() && getBorrowNumber() == getOriginBorrowNumber()) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("温馨提醒")
            builder.setMessage("退出前，是否保存并确认已修改过的信息？")
            builder.setPositiveButtonText("保存")
            builder.setNegativeButton("直接退出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener{
                override fun onNegClick() {
                    // Exits without setting a result.
                    finish()
                }

                override fun onPosClick() {
                    val btnOk = findViewById<Button>(R.id.btn_ok)!!
                    // Save reuses the OK button's enabled state, so an invalid amount or a missing
                    // share count shows a toast and keeps the page open.
                    if (!btnOk.isEnabled) {
                        toastErrorMessage(getString(R.string.iouqrcode_tip_write_money))
                    } else {
                        finishWithResult()
                    }
                }
            })
            builder.create().show()
        }
    }
}
