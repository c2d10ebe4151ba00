/*
 * Full-screen notice shown to an underage user, with a message taken from the intent or from saved
 * state and a built-in fallback when that message is empty. It slides in and out with custom
 * animations and uses no presenter.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.facecheck.sensetime.R

class NotAdultActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    private var noAdultDesc: String? = null //未成年人限制

    override fun getLayoutId(): Int {
        overridePendingTransition(R.anim.pop_in_end, 0)
        return R.layout.facs_activity_not_adult
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        noAdultDesc = intent.getStringExtra("no_adult_desc")

        if (savedInstanceState != null) {
            noAdultDesc = savedInstanceState.getString("no_adult_desc")
        }

        // This covers both a missing extra and an empty one, so the text view never ends up blank.
        if (TextUtils.isEmpty(noAdultDesc)) {
            noAdultDesc = "等你成年后可以来打合同哦，你不来，我不走。"
        }

        findViewById<TextView>(R.id.tv_desc)?.text = noAdultDesc
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("no_adult_desc", noAdultDesc)
    }

    /**
     * Any view wired to this handler closes the screen through onBackPressed, which reaches finish
     * and its exit animation.
     */
    fun onClick(v: View) {
        onBackPressed()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.pop_out_end)
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }

}
