/*
 * Lets the user pick a loan due date and returns it to the calling screen as the "borrow_time"
 * result extra, formatted "yyyy.MM.dd". A day-scroll time picker, built once and cached in dialog,
 * writes the chosen date into tv_borrow_time. A text watcher on that view copies every change into
 * mBorrowTime and enables btn_ok only while it is non-empty. The confirm button reads mBorrowTime
 * back, reports it and finishes with RESULT_OK. The back button compares mBorrowTime with
 * mOriginalTime to decide between finishing directly and asking whether to save.
 */
package com.hm.iou.create.business.elecborrow.view.input

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.datepicker.TimePickerDialog
import com.hm.iou.uikit.dialog.CommonDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.create_activity_input_borrow_time.*
import org.json.JSONObject

/**
 * 用于设置借款到期时间的页面
 */
class InputBorrowTimeActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(), View.OnClickListener {

    companion object

    /**
     * Built lazily by showTimePicker and reused, so range and preselection are fixed on first
     * opening.
     */
    private var dialog: Dialog? = null

    /**
     * The properties below delegate to these stores, both keyed "borrow_time"; reads and writes go
     * through the delegate rather than a plain field.
     */
    private val borrowTimeStore = PreferenceDelegate<String?>("borrow_time", null)
    private val originalTimeStore = PreferenceDelegate<String?>("borrow_time", null)

    /**
     * 借款时间
     */
    private var mBorrowTime by borrowTimeStore

    /**
     * 原始借款时间
     */
    private var mOriginalTime by originalTimeStore


    /**
     * Left-pads single digits for the date string: 7 gives "07", 12 stays "12".
     */
    private fun padTwoDigits(i: Int): String {
        return if (i < 10) {
            "0$i"
        } else {
            "$i"
        }
    }

    private fun readBorrowTime() = mBorrowTime

    private fun writeBorrowTime(borrowTime: String) {
        mBorrowTime = borrowTime
    }

    private fun readOriginalTime() = mOriginalTime

    /**
     * Builds the picker only on first call; later calls just show the cached dialog.
     */
    private fun showTimePicker() {
        if (dialog == null) {
            val nowTime = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            val sdf_yyyy_MM_dd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            calendar.timeInMillis = nowTime

            // Today's date for the header label above the wheels.
            val strNow = SimpleDateFormat("yyyy年 MM月dd日").format(calendar.time)


            //设置可选时间的范围
            //可选开始时间为：今天的下一天，默认选中时间为：今天的30天后
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            // Start is tomorrow (today + 1); adding 29 more makes the default today + 30.
            val startTime = sdf_yyyy_MM_dd.format(calendar.time)
            calendar.add(Calendar.DAY_OF_YEAR, 29)
            val defaultTime = sdf_yyyy_MM_dd.format(calendar.time)

            // Reset to now so the 10-year maximum is counted from today, not from the +30 day
            // default.
            calendar.timeInMillis = nowTime
            //最大可以选中10年后的时间
            calendar.add(Calendar.YEAR, 10)
            val endTime = sdf_yyyy_MM_dd.format(calendar.time)

            val headerTv = TextView(mContext)
            headerTv.text = "今日时间" + "    " + strNow
            // 50 dp in pixels, e.g. density 3.0 gives a 150 px header.
            val height = (50 * mContext.resources.displayMetrics.density).toInt()
            headerTv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            headerTv.gravity = Gravity.CENTER

            val builder = TimePickerDialog.Builder(this)
            builder.setTitle("借款到期")
                    .setContentView(headerTv)
                    .setScrollType(TimePickerDialog.SCROLL_TYPE.DAY)
                    .setRange(startTime, endTime)
                    .setOnTimeSelectListener(object : TimePickerDialog.OnDateSetListener {
                        // The month is incremented by one before padding, so month 2, day 5 of
                        // year Y becomes "Y.03.05", the format kept in mBorrowTime.
                        override fun onTimeSelected(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
                            val borrowTime = String.format("%d.%s.%s", year, padTwoDigits(month + 1), padTwoDigits(day))
                            tv_borrow_time.text = borrowTime
                        }
                    })

            // With no stored date, the picker opens on the today + 30 default.
            if (TextUtils.isEmpty(readBorrowTime())) {
                builder.setSelectedTime(defaultTime)
            } else {
                var defaultDate: String? = readBorrowTime()?.replace(".", "-")
                // A stored "yyyy.MM.dd" becomes the 10-character "yyyy-MM-dd", then gains "
                // 00:00:00" to match the "yyyy-MM-dd HH:mm:ss" format of the range bounds.
                if (defaultDate?.length == 10) {
                    defaultDate += " 00:00:00"
                }
                builder.setSelectedTime(defaultDate)
            }
            dialog = builder.create()
        }
        dialog?.show()
    }

    /**
     * "Save" returns the current mBorrowTime as the result; "exit directly" finishes without
     * setting a result.
     */
    private fun showExitConfirm() {
        val dialogBuilder = CommonDialog.CommonDialogBuilder(this)
        dialogBuilder
                .setTitle("温馨提示")
                .setMessage("退出前，是否保存并确认已修改过的信息？")
                .setPositiveButtonText("保存")
                .setNegativeButton("直接退出")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        val intent = Intent()
                        intent.putExtra("borrow_time", readBorrowTime())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    override fun onNegClick() {
                        finish()
                    }
                })
        dialogBuilder.create().show()
    }

    /**
     * Explains the loan term categories; tapping the button opens the picker. Cancel and outside
     * touch are disabled, so the button is the only way to close it.
     */
    private fun showTermsDialog() {
        val dialogBuilder = CommonDialog.CommonDialogBuilder(this)
        dialogBuilder
                .setTitle("借款到期")
                .setMessage("临时借款：3个月以内；\n短期借款：3个月-12个月；\n中期借款：1年-5年；\n长期借款：5年以上；\n银行房贷：最长30年。")
                .setPositiveButtonText("知道了")
                .setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        showTimePicker()
                    }

                    override fun onNegClick() {

                    }
                })
        dialogBuilder.setCancelable(false)
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialogBuilder.create().show()
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {


        // Leaves at once when there is no original time or the value is unchanged; otherwise an
        // empty or different mBorrowTime triggers the save prompt.
        topBar.setOnBackClickListener(object : HMTopBarView.OnBackClickListener {
            override fun onBackClick() {
                //没有原始时间，则直接退出
                if (TextUtils.isEmpty(readOriginalTime())) {
                    finish()
                } else {
                    //有修改
                    if (TextUtils.isEmpty(readBorrowTime()) || readBorrowTime() != readOriginalTime()) {
                        showExitConfirm()
                    } else {
                        finish()
                    }
                }

            }
        })
        iv_info.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
        tv_borrow_time.setOnClickListener(this)

        // Every text change is written to mBorrowTime, so the view and the store stay in step, and
        // btn_ok tracks emptiness.
        tv_borrow_time.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
                writeBorrowTime(text.toString())
                if (TextUtils.isEmpty(readBorrowTime())) {
                    btn_ok.isEnabled = false
                } else {
                    btn_ok.isEnabled = true
                }

            }
        })

        // The watcher is attached first, so setting the stored text here also enables btn_ok.
        // Without a stored date the picker opens immediately.
        if (!TextUtils.isEmpty(readBorrowTime())) {
            tv_borrow_time.text = readBorrowTime()
        } else {
            showTimePicker()
        }
    }


    override fun onClick(v: View) {
        if (v === iv_info) {
            showTermsDialog()
        } else if (v === tv_borrow_time) {
            showTimePicker()
        } else if (v === btn_ok) {
            // Reporting failures are only printed; the result is still returned below.
            try {
                val jsonData = JSONObject()
                jsonData.put("borrowTime", readBorrowTime())

                ShareReporter.report("borrow_intention_return_date_confirm", jsonData.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val intent = Intent()
            intent.putExtra("borrow_time", readBorrowTime())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    override fun getLayoutId() = R.layout.create_activity_input_borrow_time

    /**
     * No presenter is used by this screen.
     */
    override fun initPresenter(): T? {
        return null
    }


}
