package com.hm.iou.pay.bean

/**
 * 创建广场发布订单返回数据
 */
class CreatePublishQJCodeOrderResBean
