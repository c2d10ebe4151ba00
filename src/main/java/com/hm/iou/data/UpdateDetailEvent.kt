/*
 * Event holder carrying a nullable content id alongside success and error hooks.
 */
package com.hm.iou.data

class UpdateDetailEvent {

    var contentId: String? = null

    fun onSuccess(data: String?) {

    }

    fun onError(errorMsg: String?) {

    }
}
