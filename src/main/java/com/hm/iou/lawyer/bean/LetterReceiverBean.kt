package com.hm.iou.lawyer.bean

/**
 * 律师函收件人信息
 */
data class LetterReceiverBean(val receiverName: String? = null, val receiverMobile: String? = null, val receiverAddress: String? = null)
