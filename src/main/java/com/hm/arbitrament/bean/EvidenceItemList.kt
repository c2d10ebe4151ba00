/*
 * Plain holder for a named entry with comment, amount text and an order number.
 */
package com.hm.arbitrament.bean

class EvidenceItemList {

    var name: String? = null
    var comment: String? = null
    var amountStr: String? = null
    var order:Int = 0

}
