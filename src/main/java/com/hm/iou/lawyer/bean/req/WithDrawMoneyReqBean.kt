package com.hm.iou.lawyer.bean.req

/**
 * 律师提现，金额单位为分
 */
data class WithDrawMoneyReqBean(val money: Int)
