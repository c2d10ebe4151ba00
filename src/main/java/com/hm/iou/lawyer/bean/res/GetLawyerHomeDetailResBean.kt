package com.hm.iou.lawyer.bean.res

/**
 * 律师首页：律师本人的资料
 */
data class GetLawyerHomeDetailResBean(val authName: String?, val image: String?, val holdingYearCount: Int,
                                      val lawFirm: String?, val location: String?)
