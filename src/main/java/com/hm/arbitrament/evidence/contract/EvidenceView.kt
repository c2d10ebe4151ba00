/*
 * EvidenceSubmitPresenter opens these two dialogs for two specific error codes from its check
 * request.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.HMBaseView

interface EvidenceView : HMBaseView {

    fun showRealNameDialog()

    fun showBindDialog()

}
