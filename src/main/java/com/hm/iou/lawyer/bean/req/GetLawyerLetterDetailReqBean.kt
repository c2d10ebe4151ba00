/*
 * Body for fetchLetterDetail. billId is required, and spType may be null.
 */
package com.hm.iou.lawyer.bean.req

data class GetLawyerLetterDetailReqBean(val billId: String, val spType: Int?)
