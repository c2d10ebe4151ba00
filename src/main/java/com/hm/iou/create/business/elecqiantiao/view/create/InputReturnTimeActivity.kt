/*
 * Lets the user pick a return date, keeps it in preferences and hands it back to the caller as the
 * "return_time" result. A lazily built TimePickerDialog writes the chosen day into tv_return_time
 * as yyyy.MM.dd. A text watcher on that view copies the text into mReturnTime and enables the OK
 * button only while the text is non-empty. OK, or Save in the back-press dialog, returns
 * mReturnTime with RESULT_OK. No presenter is used; initPresenter returns null.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.datepicker.TimePickerDialog
import com.hm.iou.uikit.dialog.CommonDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 描述：输入归还时间
 */
class InputReturnTimeActivity<T : BasePresenter<HMBaseView?>?> : BaseActivity<T?>() {
    /**
     * Both dialogs are built on first use and then reused, so the picker keeps the default and
     * range computed when it was first opened.
     */
    private var timeDialog: Dialog? = null
    private var tipDialog: CommonDialog? = null
    /**
     * Both properties are backed by the same preference key; onBackPressed compares the two to
     * decide whether to ask about saving.
     */
    private var mReturnTime: String? by PreferenceDelegate<String?>("return_time", "")
    private var mOriginReturnTime: String? by PreferenceDelegate<String?>("return_time", "")
    /**
     * Lower bound for the picker; when it is null or empty, the minimum becomes tomorrow.
     */
    private var mSubmitMoneyTime: String? by PreferenceDelegate<String?>("submit_time", null)



    /**
     * Zero-pads single digits: 7 gives "07", 12 gives "12".
     */
    private fun padTwoDigits(number: Int): String{
        return if(number < 10){
            "0$number"
        }else{
            number.toString() + ""
        }
    }

    /**
     * Returns the current mReturnTime under "return_time" with RESULT_OK and closes the screen.
     */
    private fun submitResult() {
        val data = Intent()
        data.putExtra("return_time", mReturnTime)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showTimePicker() {
        if (timeDialog == null) {
            val current = System.currentTimeMillis()
            var defaultDate: String? = null //默认选择的时间
            var defaultDisplay: String? = null //今日时间的显示文本
            var defaultDateInPayTime: String?
            var minDate: String? = null //最小时间
            var maxDate: String? = null
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            minDate = mSubmitMoneyTime

            calendar.timeInMillis = current

            // The header shows today's date; the calendar then moves one day ahead, so the default
            // selection is tomorrow at the current clock time.
            defaultDisplay = SimpleDateFormat("yyyy年 MM月dd日").format(calendar.time)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            defaultDate = simpleDateFormat.format(calendar.time)

            // Without a stored submit time, tomorrow is also the earliest date allowed.
            if (minDate.isNullOrEmpty()) {
                minDate = defaultDate
            }

            /**
             * 处理上一次的选择
             */
            defaultDateInPayTime = mReturnTime
            // A previous choice stored as yyyy.MM.dd is turned into yyyy-MM-dd 00:00:00 to match
            // the picker's date format, and becomes the default selection.
            if (!defaultDateInPayTime.isNullOrEmpty()) {
                defaultDateInPayTime = defaultDateInPayTime.replace(".", "-")
                defaultDate = "$defaultDateInPayTime 00:00:00"
            }


            // Reset to now because the calendar was advanced a day above; the upper bound is
            // exactly ten years from now.
            calendar.timeInMillis = current
            calendar.add(Calendar.YEAR, 10)

            maxDate = simpleDateFormat.format(calendar.time)

            val viewToday = TextView(mContext)
            viewToday.text = "今日时间    $defaultDisplay"
            val scale = mContext.resources.displayMetrics.density
            // 50 dp in pixels; for example, density 3.0 gives 150 px.
            val height = (50 * scale).toInt()
            viewToday.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            viewToday.gravity = Gravity.CENTER

            val builder = TimePickerDialog.Builder(this)
            builder.setTitle("归还时间")
            builder.setContentView(viewToday)
            // Day-level scrolling; the hour and minute passed to the listener are not used.
            builder.setScrollType(TimePickerDialog.SCROLL_TYPE.DAY)
            builder.setSelectedTime(defaultDate)
            builder.setRange(minDate, maxDate)
            builder.setOnTimeSelectListener(object : TimePickerDialog.OnDateSetListener {
                override fun onTimeSelected(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
                    // month gets one added before padding, so a picker value of 2 is written as
                    // "03". Setting the text fires the watcher registered in initEventAndData,
                    // which stores it in mReturnTime.
                    val monthStr = padTwoDigits(month + 1)
                    val dayStr = padTwoDigits(day)
                    val customerSelectDate = String.format("%d.%s.%s", year, monthStr, dayStr)
                    val tvCustomerSelectDate = findViewById<TextView>(R.id.tv_return_time)!!
                    tvCustomerSelectDate.setText(customerSelectDate)
                }
            })
            timeDialog = builder.create()
        }
        timeDialog?.show()
    }

    private fun showReturnTimeTip() {
        if (tipDialog == null) {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("归还时间")
            builder.setMessage("归还时间必须为双方约定的还款时间，如到期未履行还款义务，债权人有权走法律途径进行维权。")
            builder.setPositiveButtonText("知道了")
            tipDialog = builder.create()
        }
        tipDialog?.show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_return_time)!!.setOnClickListener { view -> showTimePicker() }
        findViewById<ImageView>(R.id.iv_return_time_tip)!!.setOnClickListener { view -> showReturnTimeTip() }
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener { view -> submitResult() }
        // The only link from the on-screen text to mReturnTime: each change is stored, and the OK
        // button is enabled exactly when the text is non-empty.
        findViewById<TextView>(R.id.tv_return_time)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                this@InputReturnTimeActivity.mReturnTime = sequence.toString()
                val btnOk = findViewById<Button>(R.id.btn_ok)!!
                btnOk.setEnabled(!this@InputReturnTimeActivity.mReturnTime.isNullOrEmpty())
            }
        })

        // With no stored time the picker opens right away; otherwise the stored text is set, which
        // passes through the watcher above and enables OK.
        val time = this.mReturnTime
        if (time.isNullOrEmpty()) {
            showTimePicker()
        } else {
            val tvTime = findViewById<TextView>(R.id.tv_return_time)!!
            tvTime.text = mReturnTime
        }
    }

    override fun onBackPressed() {
        // An unchanged value means plain back navigation with no result set; otherwise the user
        // chooses between saving and leaving.
        if (mReturnTime == mOriginReturnTime) {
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
                // Save is refused with a toast while OK is disabled, that is, while the text is
                // empty.
                if (!btnOk.isEnabled) {
                    toastErrorMessage(getString(R.string.business_error_msg_print_date_and_money))
                    return
                }
                submitResult()
            }

            override fun onNegClick() {
                // Leaves without setting a result, although mReturnTime has already been assigned
                // by the watcher.
                finish()
            }
        })
        builder.create().show()
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_return_time
    }

    companion object
}
