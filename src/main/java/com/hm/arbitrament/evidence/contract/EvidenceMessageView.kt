/*
 * View contract for showing a tips string and dismissing a dialog.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.HMBaseView

interface EvidenceMessageView : HMBaseView {

    fun showTips(tips: String)

    fun dismissDialog()

}
