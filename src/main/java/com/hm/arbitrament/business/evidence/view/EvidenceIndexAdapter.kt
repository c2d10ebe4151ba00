/*
 * Binds each EvidenceItem into one row, showing its title, submitter name and status text, and
 * colours the status text. It registers the submit button so the adapter's child-click listener
 * receives its taps.
 */
package com.hm.arbitrament.business.evidence.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.arbitrament.R

class EvidenceIndexAdapter : BaseQuickAdapter<EvidenceItem, BaseViewHolder>(R.layout.arb_evidence_item_index) {

    override fun convert(helper: BaseViewHolder?, item: EvidenceItem?) {
        helper?.also {
            it.setText(R.id.tv_evidence_title, item?.getTitle())
            it.setText(R.id.tv_submit_info, item?.getName())
            it.setText(R.id.tv_evidence_status, item?.getDescription())
            it.setTextColor(R.id.tv_evidence_status,
                    item?.getTextColor() ?: 0)
            it.addOnClickListener(R.id.btn_submit)
        }
    }
}
