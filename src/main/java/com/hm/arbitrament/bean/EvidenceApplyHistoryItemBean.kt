/*
 * Plain holder for one history entry: date text, mail address, id and status.
 */
package com.hm.arbitrament.bean

class EvidenceApplyHistoryItemBean {

    var applyDateStr:String? = null

    var destMailAddr:String? = null

    var applyId:String? = null

    var applyStatus:Int = 0

}
