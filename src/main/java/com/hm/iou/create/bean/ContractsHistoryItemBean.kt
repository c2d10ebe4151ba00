/*
 * Mutable record of a history entry; all five fields are nullable and start as null.
 */
package com.hm.iou.create.bean

class ContractsHistoryItemBean {

    var historyId: String? = null
    var name: String? = null
    var idCardNum: String? = null
    var real: Boolean? = null
    var namePinYin: String? = null
}
