package com.hm.iou.create.bean.req

/**
 *
 * @Description:归还钱匠码借条请求bean
 */
data class ReturnQJCodeReqBean(val contentId: String?) //内容id
