/*
 * Taken-down panel that shows the take-down time and a star row whose icon tracks a local flag.
 * setSoldOutState sets the flag and icon. Each later tap on the row flips the flag, swaps the icon
 * and passes the new value to the presenter's followLoaner.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hm.iou.iouqrcode.R
import java.text.SimpleDateFormat

/**
 * 已下架
 */
class SoldOutView(private val activity: QJCodeDetailActivity, viewGroup: ViewGroup, private val presenter: QjDetailPresenter) {

    /**
     * Holds the container returned by inflate with attachToRoot true, so lookups cover the whole
     * container.
     */
    private val view: View = LayoutInflater.from(activity).inflate(R.layout.iouqr_view_qj_soldout, viewGroup, true)

    private var soldOut = false

    init {
        view.findViewById<ImageView>(R.id.iv_back_from_action_view)!!.setOnClickListener {
            activity.onBackPressed()
        }
    }

    /**
     * Shows month, day, hour and minute from a yyyy-MM-dd HH:mm:ss value; unparsable input is
     * shown as given, and null as empty text.
     */
    fun setSoldOutTime(soldoutTime: String?) {
        var showTime = soldoutTime ?: ""
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = sdf.parse(soldoutTime)
            showTime = SimpleDateFormat("MM月dd日 HH:mm").format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view.findViewById<TextView>(R.id.tv_sold_out_time)!!.setText(showTime)
    }

    fun setSoldOutState(isSoldOut: Boolean) {
        soldOut = isSoldOut
        view.findViewById<LinearLayout>(R.id.ll_start)!!.apply {
            val icon = view.findViewById<ImageView>(R.id.iv_follow_mark)!!
            icon.setImageResource(if (soldOut) R.drawable.iouqr_ic_qj_signed else R.drawable.iouqr_ic_qj_unsign)
            this.setOnClickListener {
                soldOut = !soldOut
                icon.setImageResource(if (soldOut) R.drawable.iouqr_ic_qj_signed else R.drawable.iouqr_ic_qj_unsign)
                presenter.followLoaner(soldOut)
            }
        }
    }

}
