/*
 * Body for updateServicePrice: an Int period type and an Int charge.
 */
package com.hm.iou.lawyer.bean.req

data class UpdateLawyerServicePriceReqBean(val servicePeriodType: Int, val serviceCharge: Int)
