/*
 * Event holder with a public data string and a private description that only setDesc writes.
 */
package com.hm.iou.data

class BorrowSquareEvent {

    fun onData(data: String?) {

    }

    var data: String? = null

    //事件说明
    private var desc: String? = null

    fun setDesc(desc: String?) {
        this.desc = desc
    }
}
