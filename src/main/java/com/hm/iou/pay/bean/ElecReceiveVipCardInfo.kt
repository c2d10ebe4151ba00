package com.hm.iou.pay.bean

/**
 * 回执码卡包的卡信息
 */
class ElecReceiveVipCardInfo
