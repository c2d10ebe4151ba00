package com.hm.iou.iouqrcode.bean.req

/**
 * 趣借二维码详情请求 bean
 */
data class GetQJCodeDetailReqBean(val squareApplyId: String)
