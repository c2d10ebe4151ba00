/*
 * View contract that either renders a list of EvidenceItem entries or shows an empty view.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.arbitrament.business.evidence.view.EvidenceItem
import com.hm.iou.base.mvp.HMBaseView

interface EvidenceListView : HMBaseView {

    fun showEvidenceList(list: List<EvidenceItem>)

    fun showEmptyView()
}
