/*
 * View contract for the signing page: index and name setters for the thing and evidence types,
 * plus the signer's name, an amount and the other party's name.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.HMBaseView

interface ElecReceiveSignView: HMBaseView {

    fun setThingsTypeIndex(index: Int)
    fun showThingsName(name: String?)
    fun setEvidenceTypeIndex(index: Int)
    fun showEvidenceName(name: String?)
    fun showSignerName(name:String?)

    fun showAmountAndName(selfAmount: String?, othersName: String?)
}
