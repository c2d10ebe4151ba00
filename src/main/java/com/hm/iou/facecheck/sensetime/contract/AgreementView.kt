/*
 * Declares the calls a presenter makes to show protocol text, URL and title, enable each protocol,
 * and set the agree checkbox.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface AgreementView : HMBaseView {

    fun showProtocolMessage(message: String)

    fun setAgreeChecked(checked: Boolean)

    fun onProtocolLoaded()

    fun showProtocolUrl(url: String)

    fun showProtocolTitle(protocolName: String, title: String)

    fun setProtocolEnabled(protocolName: String, enabled: Boolean)

    fun showAgreement()

    fun showProtocol(protocolName: String, url: String, isRequired: Boolean)
}
