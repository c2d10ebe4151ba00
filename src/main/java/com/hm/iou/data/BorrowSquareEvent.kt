package com.hm.iou.data

class BorrowSquareEvent {

    fun onData(data: String?) {

    }

    var data: String? = null
}
