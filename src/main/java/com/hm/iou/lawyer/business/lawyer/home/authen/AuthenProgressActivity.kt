/*
 * Shows the lawyer's authentication progress using only the launching intent's extras. Depending
 * on a boolean extra, it shows either the auditing text or a failure description. The bare
 * HMBasePresenter adds no logic of its own.
 */
package com.hm.iou.lawyer.business.lawyer.home.authen

import android.os.Bundle
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.R
import com.hm.iou.uikit.HMTopBarView

/**
 * 律师认证进度：审核中，或审核未通过及原因
 */
class AuthenProgressActivity : HMBaseActivity<HMBasePresenter<HMBaseView>>() {

    override val layoutId: Int = R.layout.lawyer_activity_authen_progress

    override fun initPresenter(): HMBasePresenter<HMBaseView> = HMBasePresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_authen_progress))
        // A true if_authentication_failed extra shows the if_authentication_failed_desc extra. A
        // false or missing flag shows the auditing string.
        findViewById<TextView>(R.id.tv_authen_status)?.text =
                if (intent.getBooleanExtra("if_authentication_failed", false)) intent.getStringExtra("if_authentication_failed_desc")
                else getString(R.string.lawyer_authen_auditing)
    }
}
