/*
 * Lets the user refuse to sign a contract with a typed reason, passing the justice id and the
 * reason to RefuseIouPresenterImpl. The id lives in a delegated property; it is restored from
 * saved state when the activity is recreated and written back in onSaveInstanceState.
 */
package com.hm.iou.jietiao.business.detailv2.elec.qiantiao.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.business.detail.extcontract.RefuseIouViewContract
import com.hm.iou.jietiao.business.detail.extcontract.impl.RefuseIouPresenterImpl
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper

class QiantiaoRefuseActivity : BaseActivity<RefuseIouPresenterImpl>(), RefuseIouViewContract {

    override fun getLayoutId(): Int {
        return R.layout.jietiao_activity_qiantiao_refuse
    }

    private var justiceId by PreferenceDelegate<String?>("justice_id", null)

    override fun initPresenter(): RefuseIouPresenterImpl {
        return RefuseIouPresenterImpl(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // On recreation the saved id replaces the delegated value; a non-String entry becomes
        // null.
        if (savedInstanceState != null) {
            justiceId = savedInstanceState.get("justice_id") as? String
        }

        findViewById<EditText>(R.id.et_iou_reason)!!.addTextChangedListener(object : TextWatcher {
            // The counter shows the current length out of 50, e.g. "12/50", and submit stays
            // enabled only while the reason is non-empty.
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tv_iou_count)!!.text = "${editable?.length ?: 0}/50"
                findViewById<Button>(R.id.btn_iou_submit)!!.isEnabled = (editable?.length ?: 0) > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<Button>(R.id.btn_iou_submit)!!.text = "拒绝签署，退还欠条"
        ViewClickHelper.onClick(findViewById<Button>(R.id.btn_iou_submit)!!) {
            // A missing id is sent as an empty string instead of blocking the call.
            mPresenter.refuseIou(justiceId ?: "", findViewById<EditText>(R.id.et_iou_reason)!!.text.toString())
        }

    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saved under the same "justice_id" key that initEventAndData reads back.
        bundle?.run {
            BundleHelper.put(this, "justice_id", justiceId)
        }
    }

    companion object
}
