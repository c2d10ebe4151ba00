package com.hm.iou.pay.bean.req

/**
 * 实名绑定银行卡：持卡人姓名（实名）、卡号、银行预留手机号
 */
data class BindBankCardReqBean(val name: String?, val bankCard: String, val mobile: String)
