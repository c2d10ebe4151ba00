package com.hm.iou.pay.bean.req

/**
 * 出借人确认请求
 */
class QJCodeLenderConfirmReqBean
