/*
 * Mutable receive-draft request bean filled through the setI methods, each copying one argument
 * into a differently named field; the two enum setters store the enum's numeric code, and the time
 * setter rewrites the date text.
 */
package com.hm.iou.create.bean.req

import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum

import java.util.ArrayList

class ElecReceiveDraftReqBean {
    var attachFileList: ArrayList<String>? = null
    var brokerageName: String? = null
    var id: String? = null
    var memo: String? = null
    var opDate: String? = null
    var othersMobile: String? = null
    var senderIDCard: String? = null
    var senderName: String? = null
    var thingsName: String? = null
    /**
     * Both type codes default to zero, not null, until their setters run.
     */
    var thingsType: Int? = 0
    var evidenceType: Int? = 0

    fun setIId(id: String) {
        this.id = id
    }

    fun setIRemark(remark: String) {
        this.memo = remark
    }

    fun setISignerPersonalName(name: String) {
        this.brokerageName = name
    }

    fun setISubmitPersonalIDCard(idCard: String) {
        this.senderIDCard = idCard
    }

    fun setISubmitPersonalMobile(mobile: String) {
        this.othersMobile = mobile
    }

    fun setISubmitPersonalName(name: String) {
        this.senderName = name
    }

    fun setISubmitThingEvidenceType(evidenceType: SubmitThingEvidenceTypeEnum) {
        this.evidenceType = evidenceType.type
    }

    fun setISubmitThingType(thingType: ThingTypeEnum) {
        this.thingsType = thingType.value
    }

    fun setISubmitThingValue(thingValue: String) {
        this.thingsName = thingValue
    }

    /**
     * Every dot becomes a dash and a midnight time is appended, so input a.b.c yields a-b-c
     * 00:00:00; the input format is not validated.
     */
    fun setISubmitTime(time: String) {
        this.opDate = time.replace(".", "-") + " 00:00:00"
    }

}
