/*
 * Shows a restriction explanation. The text held in the "desc" delegated property goes into
 * tv_receive_desc, and the back button finishes the activity.
 */
package com.hm.iou.search.business.receivev2

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.search.R
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper

class ElecReceiveRestrictActivity : BaseActivity<BasePresenter<HMBaseView>>(), HMBaseView {

    /**
     * Unlike the refused screen, this class copies no bundle value into the property. It relies
     * only on PreferenceDelegate for "desc".
     */
    private var mRestrictDesc by PreferenceDelegate<String?>("desc", null)

    override fun initEventAndData(bundle: Bundle?) {
        val btnBack = findViewById<Button>(R.id.btn_back)

        ViewClickHelper.onClick(btnBack) {
            finish()
        }

        // A null description sets the TextView text to null, which displays as empty.
        findViewById<TextView>(R.id.tv_receive_desc)!!.text = mRestrictDesc
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_elec_receive_restrict
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }
}
