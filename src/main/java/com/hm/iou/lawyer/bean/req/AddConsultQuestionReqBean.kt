/*
 * Body of addConsultQuestion: required order number and question text.
 */
package com.hm.iou.lawyer.bean.req

data class AddConsultQuestionReqBean(val orderNo: String, val content: String)
