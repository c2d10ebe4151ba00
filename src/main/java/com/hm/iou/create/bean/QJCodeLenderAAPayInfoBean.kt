/*
 * Carries the lender's remittance, seal, password and red-packet choices as mutable nullable
 * fields; being Serializable, it can travel as one object.
 */
package com.hm.iou.create.bean

import java.io.Serializable

/**
 * 签借码签A
 */
class QJCodeLenderAAPayInfoBean : Serializable {
    /**
     * 打款方式
     */
    var loanerRemitWay: Int? = null
    var loanerEmail: String? = null
    var loanerAccount: String? = null
    /**
     * 约定放款时间
     */
    var transDeadLine: String? = null
    /**
     * Amount is kept as a string, not a number, like transDeadLine.
     */
    var packageMoney: String? = null
    /**
     * 电子印章id
     */
    var sealId: String? = null
    /**
     * 支付交易密码
     */
    var transPswd: String? = null
    /**
     * 广场申请id
     */
    var squareApplyId: String? = null
    /**
     * 红包标题
     */
    var packageTitle: String? = null
    /**
     * 红包内容
     */
    var packageContent: String? = null
}
