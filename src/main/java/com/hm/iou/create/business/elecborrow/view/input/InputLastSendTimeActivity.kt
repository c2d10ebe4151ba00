/*
 * Shows a list of candidate "latest remittance" dates and returns the tapped one as the
 * "last_send_time" extra in "yyyy.MM.dd" form. Intent flags decide whether today is offered and
 * whether the list stops after tomorrow. buildDateOptions turns those flags and any earlier choice
 * into DateOption rows plus the index to pre-check. Tapping a row updates the adapter's selection,
 * reports the date, sets RESULT_OK and finishes shortly after. A safety explanation dialog is
 * shown on first entry and from the info icon.
 */
package com.hm.iou.create.business.elecborrow.view.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.tools.TimeUtil
import com.hm.iou.uikit.dialog.CommonDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.create_activity_input_last_send_time.*
import org.json.JSONObject

class InputLastSendTimeActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    companion object

    /**
     * Earlier choice from the intent, "yyyy.MM.dd"; becomes "" when absent.
     */
    private var lastSendTime: String? = null

    /**
     * When true only today and tomorrow are listed (just tomorrow if excludeToday).
     */
    private var daysOnlyTwo = false

    private var excludeToday = false

    private var adapter: DateOptionAdapter? = null

    private fun showSafetyDialog() {
        val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
        dialogBuilder.setTitle("安全保障")
                .setMessage("为了保障您电子借条的安全，管家律师团强烈建议您与对方约定好“最晚汇出”时间，过了约定时间您依旧没有收到对方全部汇款，本电子借贷合同，依据双方约定，自动作废，签章次数如数退回，下次可用。")
                .setMessageMaxLines(3)
                .setPositiveButtonText("明确知晓")
        dialogBuilder.create().show()
    }

    /**
     * Extras are read before buildDateOptions runs, since the list depends on both flags.
     */
    override fun initEventAndData(savedInstanceState: Bundle?) {
        lastSendTime = intent.getStringExtra("last_send_time")
        daysOnlyTwo = intent.getBooleanExtra("days_only_two", false)
        excludeToday = intent.getBooleanExtra("exclude_today", false)
        // A missing previous value means first entry, so the safety notice is shown.
        if (TextUtils.isEmpty(lastSendTime)) {
            lastSendTime = ""
            showSafetyDialog()
        }
        if (daysOnlyTwo) {
            tv_currentSelectTime.hint = "建议0-2天之内"
        }
        iv_info.setOnClickListener {
            showSafetyDialog()
        }
        // With nothing chosen yet, tapping the field checks row 1 and shows its date, without
        // setting a result.
        tv_currentSelectTime.setOnClickListener {
            if (tv_currentSelectTime.length() == 0) {
                adapter?.setSelectedPosition(1)
                val item = adapter?.getItem(1)
                val timeLong = item?.time
                if (timeLong != null) {
                    val showTime = TimeUtil.ofPattern("yyyy.MM.dd").formatDate(java.util.Date(timeLong))
                    tv_currentSelectTime.text = showTime
                }
            }
        }
        rl_last_send_time.layoutManager = LinearLayoutManager(mContext)
        tv_currentSelectTime.text = lastSendTime
        // Built after the text is set; the adapter starts with the pre-checked row computed from
        // lastSendTime.
        adapter = buildDateOptions(lastSendTime)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The listener's adapter parameter shadows the field, hence the qualified
                // reference.
                this@InputLastSendTimeActivity.adapter?.setSelectedPosition(position)
                val item = this@InputLastSendTimeActivity.adapter!!.getItem(position)
                if (item != null) {
                    val showTime = SimpleDateFormat("yyyy.MM.dd").format(item.time)
                    try {
                        val jsonData = JSONObject()
                        jsonData.put("deadline", showTime)

                        ShareReporter.report("borrow_intention_deadline_confirm", jsonData.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val data = Intent()
                    data.putExtra("last_send_time", showTime)
                    setResult(Activity.RESULT_OK, data)
                }

                // Finishing 200 ms later leaves the newly checked mark briefly visible.
                view.postDelayed(object : Runnable {
                    override fun run() {
                        finish()
                    }
                }, 200)
            }
        })
        rl_last_send_time.adapter = adapter
    }

    /**
     * Returns options starting at today's midnight, with the index of the one equal to lastTime,
     * or -1 if none matches.
     */
    private fun buildDateOptions(lastTime: String?): DateOptionAdapter {
        val sdf_yyyy_MM_dd = SimpleDateFormat("yyyy.MM.dd")
        var todayTime = System.currentTimeMillis()

        var lastSendTimeL = -1L
        try {
            val date = sdf_yyyy_MM_dd.parse(lastTime)
            lastSendTimeL = date.time
            // Format then parse truncates now to midnight so it can equal a parsed "yyyy.MM.dd"
            // date. A failed lastTime parse skips this, leaving the current instant.
            todayTime = sdf_yyyy_MM_dd.parse(sdf_yyyy_MM_dd.format(todayTime)).time
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var local = -1
        val sdf_MM_dd = SimpleDateFormat("MM月dd日")
        val list = ArrayList<DateOption>()

        // Today is index 0 unless excluded, which shifts every later row up by one.
        if (!excludeToday) {
            val todayTimeStr = String.format("(%S)    最晚今天汇出", sdf_MM_dd.format(Date(todayTime)))
            list.add(DateOption(todayTime, todayTimeStr))
            if (lastSendTimeL == todayTime) {
                local = 0
            }
        }



        val calendar = Calendar.getInstance()
        calendar.time = Date(todayTime)
        //第1天
        calendar.add(Calendar.DATE, 1)
        val tomorrow = calendar.time.time
        val tomorrowTimeStr = String.format("(%S)    最晚明天汇出", sdf_MM_dd.format(Date(tomorrow)))
        list.add(DateOption(tomorrow, tomorrowTimeStr))
        if (lastSendTimeL == tomorrow) {
            // Tomorrow is index 1 normally, 0 when today is excluded.
            local = if (excludeToday) 0 else 1
        }

        if (!daysOnlyTwo) {
            for (i in 2..6) {
                calendar.add(Calendar.DATE, 1)
                val otherDay = calendar.time.time
                val otherDayTimeStr = "(" + sdf_MM_dd.format(Date(otherDay)) + ")    " + "延迟" + i + "天汇出"
                list.add(DateOption(otherDay, otherDayTimeStr))
                if (lastSendTimeL == otherDay) {
                    // Day i sits at index i, or i - 1 without today: a previous choice of today +
                    // 3 with excludeToday gives index 2.
                    local = if (excludeToday) i - 1 else i
                }
            }
        }

        return DateOptionAdapter(list, local)
    }

    override fun getLayoutId() = R.layout.create_activity_input_last_send_time

    override fun initPresenter(): T? {
        return null
    }

    class DateOption(val time: Long, val desc: CharSequence) {

    }

    /**
     * Holds a single checked index, -1 for none; each bound row shows a checked or unchecked icon.
     */
    private class DateOptionAdapter(dataList: List<DateOption>, position: Int)
        : BaseQuickAdapter<DateOption, BaseViewHolder>(R.layout.item_create_rcv_date_option, dataList) {

        private var selectedPosition = -1

        init {
            selectedPosition = position
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }

        override fun convert(viewHolder: BaseViewHolder, item: DateOption) {
            viewHolder.setText(R.id.tv_date_content, item.desc)
            // Compared with the holder's adapter position; setSelectedPosition rebinds all rows so
            // the old check clears.
            if (selectedPosition == viewHolder.adapterPosition) {
                viewHolder.setImageResource(R.id.iv_date_state, R.mipmap.uikit_ic_checked)
            } else {
                viewHolder.setImageResource(R.id.iv_date_state, R.mipmap.uikit_ic_uncheck)
            }
        }
    }

}
