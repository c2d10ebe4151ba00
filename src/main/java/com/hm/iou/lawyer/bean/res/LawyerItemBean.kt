/*
 * One lawyer in a search result. All fields are declared non-null, and serviceCharge is an Int.
 */
package com.hm.iou.lawyer.bean.res

data class LawyerItemBean(val lawyerId: String, val authName: String, val image: String, val holdingYearCount: Int,
                          val lawFirm: String, val location: String, val serviceCharge: Int)
