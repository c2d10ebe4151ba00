/*
 * Body for answerConsult: the consult order number and the answer text.
 */
package com.hm.iou.lawyer.bean.req

data class LawyerAnswerReqBean(val orderNo: String, val content: String)
