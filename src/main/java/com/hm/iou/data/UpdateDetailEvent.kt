package com.hm.iou.data

class UpdateDetailEvent {

    fun onSuccess(data: String?) {

    }

    fun onError(errorMsg: String?) {

    }
}
