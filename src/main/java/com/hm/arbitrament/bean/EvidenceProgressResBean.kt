/*
 * Holds a list of progress steps plus the next operation's type number and name.
 */
package com.hm.arbitrament.bean

class EvidenceProgressResBean {

    var progressItemList:List<EvidenceApplyProgressItem>? = null

    var nextOperType:Int? = 0
    var nextOperName:String? = null


}
