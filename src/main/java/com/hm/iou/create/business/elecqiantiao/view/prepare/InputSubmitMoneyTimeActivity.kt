/*
 * Lets the user pick the date money was remitted and returns it to the caller as a dotted
 * yyyy.MM.dd string under submitTimeKey. Tapping the text view opens a day-level picker, and the
 * picked date is written into that text view. A text watcher copies the text into mSubmitMoneyTime
 * and enables btn_ok when it is non-empty. Confirming goes through confirmSubmitTime, which stops
 * dates later than the current moment with a dialog and otherwise sets RESULT_OK and finishes. The
 * tip dialog and the picker are created once and reused, and back presses compare against
 * mOriginSubmitMoneyTime to offer saving changes.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.IntentUtils
import com.hm.iou.create.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.datepicker.TimePickerDialog
import com.hm.iou.uikit.dialog.CommonDialog
import kotlinx.android.synthetic.main.ac_input_submit_money_time.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 汇款时间
 */

class InputSubmitMoneyTimeActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Created on first use and reused afterwards, so its range, today label and initial selection
     * stay as they were when it was first built.
     */
    private var datePickerDialog: Dialog? = null

    /**
     * Cached like the date picker; its positive button leads straight into showDatePicker.
     */
    private var timeTipDialog: CommonDialog? = null

    /**
     * Written by the text watcher on tv_submit_money_time and read as a yyyy.MM.dd string by
     * confirmSubmitTime and by the picker's default selection.
     */
    private var mSubmitMoneyTime by PreferenceDelegate<String?>(submitTimeKey, null)

    /**
     * 用于保存用户修改前的原始汇款时间
     */
    private var mOriginSubmitMoneyTime by PreferenceDelegate<String?>(submitTimeKey, null)

    companion object {

        // Also used as the intent extra name for the result returned by confirmSubmitTime.
        @JvmStatic
        val submitTimeKey = "submit_time"
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_input_submit_money_time
    }

    override fun initPresenter(): T? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
        tv_submit_money_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDatePicker()
            }
        })
        iv_tip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showTimeTipDialog()
            }
        })

        btn_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmSubmitTime()
            }
        })

        tv_submit_money_time.addTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mSubmitMoneyTime = s.toString()
                btn_ok.isEnabled = !mSubmitMoneyTime.isNullOrEmpty()
            }
        })

        // The stored value is applied after the watcher is registered, so restoring it also
        // enables btn_ok. Without a stored value the tip dialog opens first, and acknowledging it
        // opens the picker.
        if (mSubmitMoneyTime.isNullOrEmpty()) {
            showTimeTipDialog()
        } else {
            tv_submit_money_time.setText(mSubmitMoneyTime)
        }
    }

    /**
     * Left-pads single digits: 7 becomes "07", while 12 stays "12".
     */
    private fun formatTwoDigits(i: Int): String {
        return (if (i < 10) "0" else "") + i
    }

    private fun showDatePicker() {
        if (datePickerDialog == null) {
            val now = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            calendar.timeInMillis = now
            val todayStr = SimpleDateFormat("yyyy年 MM月dd日").format(calendar.time)
            // The selectable range runs from three years before now to one year after now. Both
            // ends are formatted as yyyy-MM-dd HH:mm:ss for the picker.
            calendar.add(Calendar.YEAR, -3)
            val minDate = formatter.format(calendar.time)
            calendar.timeInMillis = now
            calendar.add(Calendar.YEAR, 1)
            val maxDate = formatter.format(calendar.time)

            val v = TextView(mContext)
            var scale: Float = mContext.resources.displayMetrics.density
            v.setText("今日时间    " + todayStr)
            v.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * scale).toInt()))
            v.setGravity(Gravity.CENTER)

            // The default selection is the current moment. A stored dotted date is converted to
            // the picker's dashed format at midnight, so year.03.05 becomes year-03-05 00:00:00.
            var defaultDateTime = formatter.format(now)
            if (!mSubmitMoneyTime.isNullOrEmpty()) {
                //将yyyy.MM.dd转为yyyy-MM-dd
                defaultDateTime = mSubmitMoneyTime?.replace(".", "-") + " 00:00:00"
            }


            val b = TimePickerDialog.Builder(this)
            b.setTitle("汇款时间")
            b.setContentView(v)
            b.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY)
            b.setSelectedTime(defaultDateTime)
            b.setRange(minDate, maxDate)
            b.setOnTimeSelectListener(object : TimePickerDialog.OnDateSetListener {
                override fun onTimeSelected(year: Int, month: Int, dayOfMonth: Int, hour: Int, minute: Int) {
                    // The month is shifted by one before padding, so month 2 with day 5 yields
                    // year.03.05. Writing it to tv_submit_money_time triggers the watcher that
                    // updates mSubmitMoneyTime.
                    val submitTime = String.format(
                            "%d.%s.%s",
                            year,
                            formatTwoDigits(month + 1),
                            formatTwoDigits(dayOfMonth)
                    )
                    tv_submit_money_time.text = submitTime
                }

            })
            datePickerDialog = b.create()
        }
        datePickerDialog?.show()
    }

    private fun showTimeTipDialog() {
        if (timeTipDialog == null) {
            val b = CommonDialog.CommonDialogBuilder(mContext)
            b.setTitle("汇款时间")
            b.setMessage("【重要信息】汇款时间是您的打款时间，请保证信息准确性，与打款时间不一致，欠条将无效。")
            b.setPositiveButtonText("明确知晓")
            b.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    showDatePicker()
                }

                override fun onNegClick() {
                }

            })
            timeTipDialog = b.create()
        }
        timeTipDialog?.show()
    }

    override fun onBackPressed() {
        // An unchanged value uses the default back handling. Otherwise saving is allowed only
        // while btn_ok is enabled, which means some date has been entered.
        if (mSubmitMoneyTime == mOriginSubmitMoneyTime) {
            super.onBackPressed()
        } else {
            val b = CommonDialog.CommonDialogBuilder(mContext)
            b.setTitle("温馨提醒")
            b.setMessage("退出前，是否保存并确认已修改过的信息？")
            b.setPositiveButtonText("保存")
            b.setNegativeButton("直接退出")
            b.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    if (!btn_ok.isEnabled) {
                        toastErrorMessage(getString(R.string.create_page_input_is_invalid))
                        return
                    }
                    confirmSubmitTime()
                }

                override fun onNegClick() {
                    finish()
                }

            })
            b.create().show()
        }
    }

    private fun confirmSubmitTime() {
        //判断打款日期是否为未来的
        try {
            // Parsing yields midnight of the chosen day, so today is never later than the current
            // moment and passes, while tomorrow counts as a future date.
            val now = SimpleDateFormat("yyyy.MM.dd").parse(mSubmitMoneyTime).time
            val currentDate = Calendar.getInstance().time
            if (now > currentDate.time) {
                //选择的是未来的时间
                val b = CommonDialog.CommonDialogBuilder(mContext)
                b.setTitle("汇款时间")
                b.setMessage("【重要信息】《示例欠条》适用于已发生的债务，您还没有汇款，可以了解《示例借条》，保障更全面。")
                b.setPositiveButtonText("去了解")
                b.setNegativeButton("修改汇款时间")
                b.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        IntentUtils.openWebUrl(mContext, "https://h5.iou-app.example/appTopic/articleDetail.html?articleId=32")
                    }

                    override fun onNegClick() {
                        showDatePicker()
                    }

                })
                b.create().show()
                // Returning here leaves the activity open with no result set. From the dialog, the
                // user either opens the article or reopens the picker.
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent()
        intent.putExtra(submitTimeKey, mSubmitMoneyTime)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
