/*
 * View contract for showing a result as text, a message, an integer code and an icon resource.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface SettingsView : HMBaseView {

    fun showResultText(text: String)

    fun showResultMessage(message: String)

    fun setResultCode(code: Int)

    fun setResultIcon(iconRes: Int)

}
