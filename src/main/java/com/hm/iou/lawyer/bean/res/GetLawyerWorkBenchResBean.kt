package com.hm.iou.lawyer.bean.res

/**
 * 律师工作台：钱包余额、今日收入（已格式化的金额文字），今日接单、完成数，进行中的订单数，邀请接单数
 */
data class GetLawyerWorkBenchResBean(val walletBalance: String, val todayIncome: String, val todayAcceptNum: Int,
                                     val todayFinishNum: Int, val doingNum: Int, val inviteLetterNum: Int)
