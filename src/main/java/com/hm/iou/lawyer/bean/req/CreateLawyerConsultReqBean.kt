/*
 * Mutable body for createConsult. Fields stay 0 or null until set.
 */
package com.hm.iou.lawyer.bean.req

/**
 * 发起律师咨询；appoint 为 1 时指定律师
 */
class CreateLawyerConsultReqBean {
    var appoint: Int = 0
    var lawyerId: String? = null
    var price: Int = 0
    var caseDescription: String? = null
    var fileIds: List<String>? = null
}
