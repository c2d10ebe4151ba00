/*
 * Response of searchLawyers. The list itself may be null.
 */
package com.hm.iou.lawyer.bean.res

data class LawyerListResBean(val list: List<LawyerItemBean>?)
