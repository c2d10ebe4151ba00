package com.hm.iou.lawyer.bean.res

/**
 * 律师首页状态：firstAuthState 0 未认证，2 认证审核中，3 已认证，4 认证未通过
 */
data class GetLawyerHomeStatusResBean(val firstAuthState: Int, val updateLawFirmState: Int?,
                                      val updateYearCheckState: Int?, val authFailMsg: String?)
