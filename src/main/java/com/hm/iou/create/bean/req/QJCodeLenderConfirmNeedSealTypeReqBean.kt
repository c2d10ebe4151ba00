package com.hm.iou.create.bean.req

/**
 *
 * @Description:钱匠码借款申请单，出借人确认所需的印章类型
 */
data class QJCodeLenderConfirmNeedSealTypeReqBean(
        val squareApplyId: String, //广场申请单id
        val loanerEmail: String, //出借人邮箱
        val loanerAccount: String, //出借人电子账户id
        val loanerRemitWay: Int, //出借人的汇款方式：1=电子账户，2=银行汇款，3=第三方支付工具，4=其他，5=现金
        val transDeadLine: String //交易截止时间
)
