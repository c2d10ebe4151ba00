package com.hm.iou.create.bean

import java.io.Serializable

/**
 * 线下确立债务-创建电子签条 封面参数
 *
 */
class PayByCreateElecQianTiaoPDFParamBean : Serializable {
    //债权人
    var creditorName : String? = null
    //债务人
    var debtorName : String? = null
    //债务金额
    var debtMoney : String? = null
    //最近应还款时间
    var recentReturnTime : String? = null
    //还款方式
    var returnType : String? = null
    //电子签条id
    var id : String? = null
}
