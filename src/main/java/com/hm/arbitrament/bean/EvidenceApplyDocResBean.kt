/*
 * Plain holder for a status code plus a contract's URL and id.
 */
package com.hm.arbitrament.bean

class EvidenceApplyDocResBean {

    var status: Int? = 0

    var contractUrl:String? = null
    var contractId:String? = null

}
