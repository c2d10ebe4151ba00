/*
 * Single-button page for requesting judicial evidence. The bottom bar title click hands the iou
 * and justice ids to EvidenceSubmitPresenter.submit. The EvidenceView callbacks showRealNameDialog
 * and showBindDialog each show a tip through one plain dialog that has a single confirm button.
 */
package com.hm.arbitrament.business.evidence.view

import android.os.Bundle
import android.support.v7.app.AlertDialog
import com.hm.arbitrament.R
import com.hm.arbitrament.evidence.contract.EvidenceView
import com.hm.arbitrament.evidence.presenter.EvidenceSubmitPresenter
import com.hm.iou.base.BaseActivity
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView

/**
 * 申请司法存证：检查通过后进入验证码确认及支付
 */
class EvidenceApplyActivity : BaseActivity<EvidenceSubmitPresenter>(), EvidenceView {

    /**
     * Both ids are read through PreferenceDelegate under the keys iou_id and just_id, with null as
     * the default, rather than from the Intent.
     */
    private val mIouId: String? by PreferenceDelegate("iou_id", null)
    private val mJusticeId: String? by PreferenceDelegate("just_id", null)

    override fun getLayoutId(): Int = R.layout.arb_evidence_activity_apply

    override fun initPresenter(): EvidenceSubmitPresenter = EvidenceSubmitPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleClickListener {
            mPresenter.submit(mIouId, mJusticeId)
        }
    }

    override fun showRealNameDialog() {
        showTipDialog(R.string.arbitrament_evidence_need_real_name)
    }

    override fun showBindDialog() {
        showTipDialog(R.string.arbitrament_evidence_need_bind_email)
    }

    private fun showTipDialog(msgId: Int) {
        AlertDialog.Builder(this).setMessage(msgId).setPositiveButton(R.string.arbitrament_confirm, null).show()
    }
}
