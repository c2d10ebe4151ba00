/*
 * Collects the SMS code for an evidence application. A code is requested as soon as the page
 * opens, and tapping the bottom bar sends the IOU id, justice id and typed code to the presenter
 * to create the order. The presenter reports back through the hint, message and clearInput
 * callbacks.
 */
package com.hm.arbitrament.business.evidence.view

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.hm.arbitrament.R
import com.hm.arbitrament.evidence.contract.EvidenceInputView
import com.hm.arbitrament.evidence.presenter.EvidenceVerifyPresenter
import com.hm.iou.base.BaseActivity
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView

/**
 * 司法存证：输入短信验证码，确认后支付存证费
 */
class EvidenceVerifyActivity : BaseActivity<EvidenceVerifyPresenter>(), EvidenceInputView {

    /**
     * Both ids are read through PreferenceDelegate under "iou_id" and "just_id", each defaulting
     * to null, and are passed on unchecked.
     */
    private val mIouId: String? by PreferenceDelegate("iou_id", null)
    private val mJusticeId: String? by PreferenceDelegate("just_id", null)

    override fun getLayoutId(): Int = R.layout.arb_evidence_activity_verify

    override fun initPresenter(): EvidenceVerifyPresenter = EvidenceVerifyPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleClickListener {
            // The code is read when the bar is tapped and trimmed, so surrounding spaces never
            // reach createApplyOrder.
            mPresenter.createApplyOrder(mIouId, mJusticeId, findViewById<EditText>(R.id.et_code)!!.text.toString().trim())
        }
        mPresenter.sendSmsCode()
    }

    override fun showInputHint(hint: CharSequence) {
        findViewById<TextView>(R.id.tv_hint)!!.text = hint
    }

    /**
     * Alerts use the error toast and successes the plain toast, so the presenter chooses the style
     * by which method it calls.
     */
    override fun showAlertMessage(msg: String) {
        toastErrorMessage(msg)
    }

    override fun showSuccessMessage(msg: String) {
        toastMessage(msg)
    }

    override fun clearInput() {
        findViewById<EditText>(R.id.et_code)!!.setText("")
    }
}
