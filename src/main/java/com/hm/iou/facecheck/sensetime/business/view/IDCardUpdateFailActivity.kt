/*
 * Shows the page after an ID-card update has failed. The remaining-attempt count decides which
 * buttons are visible and whether retry-now starts another update or just closes the page.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.tools.ext.ViewClickHelper

class IDCardUpdateFailActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    /**
     * Read from the intent or from saved state, and saved again on rotation or process death.
     */
    private var remainCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fcs_activity_id_card_update_fail
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        remainCount = intent.getIntExtra("remain_count", 0)
        // A saved value replaces the intent extra; getInt returns 0 if the key is absent.
        if (savedInstanceState != null) {
            remainCount = savedInstanceState.getInt("remain_count")
        }

        // With no attempts left, the retry-tomorrow button and spacer are hidden and the retry-now
        // button is relabelled to retry tomorrow. For example, remain_count 0 leaves one button
        // that only closes the page.
        if (remainCount == 0) {
            findViewById<Button>(R.id.btn_retry_tomorrow)?.visibility = View.GONE
            findViewById<View>(R.id.view_empty_space)?.visibility = View.GONE
            findViewById<Button>(R.id.btn_retry_now)?.text = "明天重试"
        }

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_retry_tomorrow)) {
            finish()
        }

        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_retry_now)) {
            // Any non-zero count, negative included, takes the else branch, which opens the update
            // flow and then closes this page.
            if (remainCount == 0)
                finish()
            else {
                FaceCheckNavigator.startIdCardUpdate(this)
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.apply {
            putInt("remain_count", remainCount)
        }
    }
}
