/*
 * Plain holder for one progress step: icon type number, date text and description.
 */
package com.hm.arbitrament.bean

class EvidenceApplyProgressItem {

    var progressIconType:Int = 0

    var progressDateStr:String? = null

    var progressDesc:String? = null

}
