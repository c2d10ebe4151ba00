package com.hm.iou.create.bean.req

/**
 *
 * @Description:钱匠码借款申请单，出借人确认请求bean
 */
data class QJCodeLenderConfirmReqBean(
        val loanerAccount: String, //出借人电子账户id
        val loanerEmail: String, //出借人邮箱
        val loanerRemitWay: Int, //出借人的汇款方式
        val sealId: String, //印章id
        val squareApplyId: String, //广场申请单id
        val transDeadLine: String, //交易截止时间
        val transPswd: String? //交易密码
)
