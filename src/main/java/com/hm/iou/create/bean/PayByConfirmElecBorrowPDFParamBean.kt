package com.hm.iou.create.bean

import java.io.Serializable

/**
 * 线上收款-本人确认电子借条 封面参数
 *
 */
class PayByConfirmElecBorrowPDFParamBean : Serializable {
    //借款金额
    var borrowMoney : Double = 0.0
    //借款人姓名 即本人
    var borrowerName : String? = null
    //电子借条id
    var iouId : String? = null
    //收款人姓名
    var lenderName : String? = null
    //收款人账户
    var lenderAccount : String? = null
    //收款人账号类型
    var lenderSendMoneyAccountType : Int = 0
    //收款人邮箱
    var lenderEmail : String? = null
    //收款人手机号
    var lenderMobile : String? = null

    //最近应还款时间
    var recentReturnTime : String? = null
    //还款方式
    var returnTypeDesc : String? = null
}
