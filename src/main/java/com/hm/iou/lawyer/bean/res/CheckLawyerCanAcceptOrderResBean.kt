package com.hm.iou.lawyer.bean.res

/**
 * 律师能否接这单，不能时 reason 为原因
 */
data class CheckLawyerCanAcceptOrderResBean(val canAccept: Boolean, val reason: String?)
