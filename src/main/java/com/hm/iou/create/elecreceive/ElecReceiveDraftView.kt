/*
 * View contract that ElecReceiveDraftPresenterImpl fills after it loads or saves a draft. It
 * covers the receive id and loaded state, the user name, the borrower's name, phone and ID card,
 * the images, the thing and evidence types, the date and the memo.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ImageFileIdAndUrlBean
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum

interface ElecReceiveDraftView: HMBaseView {

    fun showDataLoaded()
    fun showReceiveId(receiveId: String?)
    fun showUserName(userName: String?)
    fun showBorrowerInfo(name: String?, mobilePhone: String?, idCard: String?)
    fun showImages(images:ArrayList<ImageFileIdAndUrlBean>)
    fun showThingInfo(type: ThingTypeEnum?, thing: String?, thingType: SubmitThingEvidenceTypeEnum?)
    fun showOpDate(opDate: String?)
    fun showMemo(memo: String?)
}
