package com.hm.iou.create.bean.req

/**
 *
 * @Description:钱匠码借款人确认请求bean
 */
data class QJCodeBorrowerConfirmReqBean(
        val contentId: String?, //内容id
        val sealId: String?, //印章id
        val transPswd: String?//交易密码
)
