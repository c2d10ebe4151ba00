/*
 * Mutable body for createLetter: sender name and mobile, case text, file ids and a nested
 * LetterReceiverBean. Unset fields stay 0 or null.
 */
package com.hm.iou.lawyer.bean.req

import com.hm.iou.lawyer.bean.LetterReceiverBean

/**
 * 发起律师函；appoint 为 1 时指定律师
 */
class CreateLawyerLetterReqBean {
    var appoint: Int = 0
    var lawyerId: String? = null
    var name: String? = null
    var mobile: String? = null
    var price: Int = 0
    var caseDescription: String? = null
    var receiverInfoReq: LetterReceiverBean? = null
    var source: Int = 0
    var fileIds: List<String>? = null
}
