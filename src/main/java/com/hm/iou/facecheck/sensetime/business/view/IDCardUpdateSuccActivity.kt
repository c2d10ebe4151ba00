/*
 * Shows the result page after a successful ID-card update, displaying the name, number and expiry
 * passed in the intent. The confirm button calls FaceCheckCache.closeFaceCheckPages before
 * finishing.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.tools.ext.ViewClickHelper

class IDCardUpdateSuccActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    override fun getLayoutId(): Int {
        return R.layout.fcs_activity_id_card_update_success
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        val name: String = intent.getStringExtra("name") ?: ""
        val idNo: String = intent.getStringExtra("id_no") ?: ""
        val validDate: String = intent.getStringExtra("date") ?: ""
        // If any of the three extras is missing or empty, the page finishes at once. The return is
        // needed because finish does not stop the rest of this method.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(validDate)) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_idcard_name)?.text = "姓名：$name"
        findViewById<TextView>(R.id.tv_idcard_no)?.text = "编号：$idNo"
        // Only a 17-character value is reformatted, using characters 9-12 as the year, 13-14 as
        // the month and 15-16 as the day. For example, "20200101-20300101" gives year 2030, month
        // 01, day 01; any other length is shown unchanged.
        if (validDate.length == 17) {
            val year = validDate.substring(9, 13)
            val month = validDate.substring(13, 15)
            val day = validDate.substring(15, 17)
            findViewById<TextView>(R.id.tv_idcard_date)?.text = String.format("期限：%s年%s月%s日过期",year,month,day)
        } else {
            findViewById<TextView>(R.id.tv_idcard_date)?.text = "期限：$validDate"
        }

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_confirm)) {
            // Confirm calls FaceCheckCache.closeFaceCheckPages before finishing this page.
            FaceCheckCache.closeFaceCheckPages()
            finish()
        }
    }
}
