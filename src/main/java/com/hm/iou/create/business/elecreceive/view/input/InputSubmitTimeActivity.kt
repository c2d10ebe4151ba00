/*
 * Lets the user pick a submission date and hands it back to the caller as the `submit_time` extra
 * with `RESULT_OK`. On start it restores the last value into the text field and opens a day-level
 * picker covering the past 30 years. The picked date is written both to the field and to
 * `mSubmitTime`. `mSubmitTime` is backed by `PreferenceDelegate` and is also copied into the saved
 * instance state under `submit_time`.
 */
package com.hm.iou.create.business.elecreceive.view.input

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.datepicker.TimePickerDialog
import kotlinx.android.synthetic.main.cl_activity_input_submit_time.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 填写递交时间
 */
class InputSubmitTimeActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Pads values below 10 with one leading zero, so 5 gives "05" and 12 stays "12".
     */
    private fun padZero(int: Int): String {
        return "${if (int < 10) "0" else ""}$int"
    }

    override fun getLayoutId(): Int {
        return R.layout.cl_activity_input_submit_time
    }

    /**
     * No presenter is used here.
     */
    override fun initPresenter(): T? {
        return null
    }

    /**
     * The caller reads the chosen date from the `submit_time` extra.
     */
    private fun finishWithResult(result: String) {
        Intent().run {
            putExtra("submit_time", result)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }


    override fun initEventAndData(savedInstanceState: Bundle?) {
        // A saved-state value overwrites whatever the preference delegate held.
        if (savedInstanceState != null) {
            this.mSubmitTime = savedInstanceState.getString("submit_time")
        }
        // With an empty field the activity finishes without calling `setResult`, so the caller
        // gets `RESULT_CANCELED`.
        btn_ok.setOnClickListener {
            val str = tv_submit_time.text.toString()
            if (!TextUtils.isEmpty(str)) {
                finishWithResult(str)
            } else {
                finish()
            }
        }
        tv_submit_time.setOnClickListener {
            showTimePickerDialog()
        }
        if (!TextUtils.isEmpty(this.mSubmitTime)) {
            tv_submit_time.text = this.mSubmitTime
        }
        // Keeps the confirm button enabled only while the field holds text.
        tv_submit_time.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    btn_ok.isEnabled = false
                } else {
                    btn_ok.isEnabled = true
                }
            }

        })
        // The picker opens at once, so the user chooses a date without first tapping the field.
        showTimePickerDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleHelper.put(outState, "submit_time", this.mSubmitTime)
    }

    /**
     * Built on the first call to `showTimePickerDialog` and reused after that.
     */
    private var dialog: Dialog? = null


    private var mSubmitTime by PreferenceDelegate<String?>("submit_time", null)

    private fun showTimePickerDialog() {
        // Because the dialog is built only once, its date range stays as computed at that first
        // build.
        if (dialog == null) {
            val currentTimeMillis = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            calendar.timeInMillis = currentTimeMillis
            val currTimeStr = SimpleDateFormat("yyyy年 MM月dd日").format(calendar.time)
            // Moves the calendar back 30 years, so the range runs from 30 years before now up to
            // now, both in yyyy-MM-dd HH:mm:ss.
            calendar.add(Calendar.YEAR, -30)
            val minTimeStr = simpleDateFormat.format(calendar.time)

            val maxTimeStr = simpleDateFormat.format(currentTimeMillis)
            val headView = TextView(mContext)
            headView.setText("今日时间    " + currTimeStr)
            headView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * mContext.resources.displayMetrics.density).toInt())
            headView.gravity = Gravity.CENTER
            TimePickerDialog.Builder(this)
                .setTitle("递交时间")
                .setContentView(headView)
                .setScrollType(TimePickerDialog.SCROLL_TYPE.DAY)
                .setRange(minTimeStr, maxTimeStr)
                .setOnTimeSelectListener(object : TimePickerDialog.OnDateSetListener {
                    override fun onTimeSelected(year: Int, month: Int, day: Int, hour: Int, min: Int) {
                        // Adds 1 to `month`, so month 0 with day 7 gives "year.01.07". Hour and
                        // minute are ignored.
                        val str = String.format("%d.%s.%s", year, padZero(month + 1), padZero(day))
                        tv_submit_time.text = str
                        mSubmitTime = str
                    }
                })
                .create().let {
                    dialog = it
                }
        }
        dialog?.show()
    }

    companion object

}
