/*
 * Mutable borrower-confirmation request; every field is nullable and starts null until assigned.
 */
package com.hm.iou.create.bean.req

/**
 *
 * @Description:签条借款人确认请求bean
 */
class QiantiaoBorrowerConfirmReqBean {
    var iouId: String? = null
    var sealId: String? = null
    var borrowerConfirmMobile: String? = null //签条借款人确认接收验证信息的手机号
    var transPswd: String? = null
}
