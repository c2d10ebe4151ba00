/*
 * Callbacks for an evidence input screen: set the hint, show alert or success messages, clear
 * input.
 */
package com.hm.arbitrament.evidence.contract

import com.hm.iou.base.mvp.HMBaseView

interface EvidenceInputView : HMBaseView {

    fun showInputHint(hint: CharSequence)

    fun showAlertMessage(msg: String)

    fun showSuccessMessage(msg: String)

    fun clearInput()
}
