/*
 * Shows a fixed explanation of why ID card recognition failed, recolouring three fixed character
 * ranges of the layout's text in the same colour.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.facecheck.sensetime.R

class OcrFailDescActivity : BaseActivity<Nothing?>() {

    override fun initEventAndData(savedInstanceState: Bundle?) {
        var str = findViewById<TextView>(R.id.tv_ocr_desc_2)!!.text.toString()

        val ss = SpannableString(str)
        // The ranges are hard-coded offsets into the layout's text, so rewording or translating it
        // moves the highlights. An end past the text length makes setSpan throw.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ff111111")), 22, 37, 0)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ff111111")), 42, 46, 0)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ff111111")), 61, 63, 0)

        findViewById<TextView>(R.id.tv_ocr_desc_2)!!.text = ss
    }

    override fun getLayoutId(): Int = R.layout.facs_activity_ocr_fail_desc

    override fun initPresenter(): Nothing? {
        return null
    }
}
