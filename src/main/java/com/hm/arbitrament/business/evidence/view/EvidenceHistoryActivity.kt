/*
 * Lists past judicial evidence applications for one loan. initEventAndData wires the RecyclerView
 * to EvidenceIndexAdapter and then asks EvidenceHistoryPresenter for the histories, using ids read
 * through PreferenceDelegate. The results come back through showEvidenceList or showEmptyView.
 * Tapping a row opens its progress page, a child-view click resends the email for that row, and
 * the bottom bar opens a new application.
 */
package com.hm.arbitrament.business.evidence.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hm.arbitrament.R
import com.hm.arbitrament.evidence.contract.EvidenceListView
import com.hm.arbitrament.evidence.presenter.EvidenceHistoryPresenter
import com.hm.iou.base.BaseActivity
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView

/**
 * 司法存证申请记录：点开看进度，可重发邮件或再次申请
 */
class EvidenceHistoryActivity : BaseActivity<EvidenceHistoryPresenter>(), EvidenceListView {

    private val mIouId: String? by PreferenceDelegate("iou_id", null)
    private val mJusticeId: String? by PreferenceDelegate("just_id", null)

    private val mAdapter = EvidenceIndexAdapter()

    override fun getLayoutId(): Int = R.layout.arb_evidence_activity_history

    override fun initPresenter(): EvidenceHistoryPresenter = EvidenceHistoryPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        val rv = findViewById<RecyclerView>(R.id.rv_evidence)!!
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        // Opens the progress page for the row's application id, passed under apply_id.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) as EvidenceHistoryPresenter.HistoryItem
            startActivity(Intent(this, EvidenceProgressActivity::class.java).putExtra("apply_id", item.bean.applyId))
        }
        // A child-view click resends the email for that row's application id.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            mPresenter.resendEmail((mAdapter.getItem(position) as EvidenceHistoryPresenter.HistoryItem).bean.applyId)
        }
        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleClickListener {
            startActivity(Intent(this, EvidenceApplyActivity::class.java).putExtra("iou_id", mIouId).putExtra("just_id", mJusticeId))
        }
        // Loading starts only after all listeners are set.
        mPresenter.loadHistories(mIouId, mJusticeId)
    }

    override fun showEvidenceList(list: List<EvidenceItem>) {
        // Arriving data hides the empty text and replaces the adapter's items.
        findViewById<View>(R.id.tv_empty)!!.visibility = View.GONE
        mAdapter.setNewData(list)
    }

    override fun showEmptyView() {
        // Only reveals the empty text; any rows already in the adapter stay as they are.
        findViewById<View>(R.id.tv_empty)!!.visibility = View.VISIBLE
    }
}
