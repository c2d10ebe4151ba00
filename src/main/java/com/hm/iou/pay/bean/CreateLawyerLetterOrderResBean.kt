package com.hm.iou.pay.bean

/**
 * 创建律师函订单返回数据
 */
class CreateLawyerLetterOrderResBean
