/*
 * Shows the progress steps of one evidence application in a list and offers a bottom-bar action
 * that opens its protocol. initEventAndData sets up the list and the bottom bar before asking the
 * presenter to load. The presenter answers through showProgress, which fills the adapter and shows
 * or hides the bottom bar.
 */
package com.hm.arbitrament.business.evidence.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.hm.arbitrament.R
import com.hm.arbitrament.business.progress.view.ProgressDetailAdapter
import com.hm.arbitrament.evidence.presenter.EvidenceProgressPresenter
import com.hm.arbitrament.evidence.presenter.EvidenceProgressView
import com.hm.iou.base.BaseActivity
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView

/**
 * 司法存证申请进度，底部按钮为下一步操作（查看存证协议）
 */
class EvidenceProgressActivity : BaseActivity<EvidenceProgressPresenter>(), EvidenceProgressView {

    /**
     * Read through PreferenceDelegate under the key "apply_id" with a null default. The same value
     * feeds both loadProgress and openProtocol.
     */
    private val mApplyId: String? by PreferenceDelegate("apply_id", null)

    private lateinit var mAdapter: ProgressDetailAdapter

    override fun getLayoutId(): Int = R.layout.arb_evidence_activity_progress

    override fun initPresenter(): EvidenceProgressPresenter = EvidenceProgressPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        mAdapter = ProgressDetailAdapter(this)
        val rv = findViewById<RecyclerView>(R.id.rv_progress)!!
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        findViewById<HMBottomBarView>(R.id.bottomBar)!!.setOnTitleClickListener { mPresenter.openProtocol(mApplyId) }
        mPresenter.loadProgress(mApplyId)
    }

    /**
     * Called by the presenter after loading. setNewData replaces any earlier rows, and the bottom
     * bar is GONE whenever canViewProtocol is false.
     */
    override fun showProgress(list: List<ProgressDetailAdapter.ProgressDetailItem>, canViewProtocol: Boolean) {
        mAdapter.setNewData(list)
        findViewById<View>(R.id.bottomBar)!!.visibility = if (canViewProtocol) View.VISIBLE else View.GONE
    }
}
