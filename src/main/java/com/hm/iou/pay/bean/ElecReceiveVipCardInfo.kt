/*
 * Implements Serializable, so it can be put in an Intent extra or a Bundle. Counts default to 0
 * and strings to null.
 */
package com.hm.iou.pay.bean

import java.io.Serializable

/**
 * 回执码卡包的卡信息
 */
class ElecReceiveVipCardInfo : Serializable {
    //卡名称：季卡、半年卡、年卡
    var content: String? = null
    //卡价格（元）
    var actualPriceY: String? = null
    //最多可签份数
    var allCount: Int = 0
    //已使用份数
    var usedCount: Int = 0
    //每份最低价格
    var yuanPer: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    //有效天数
    var outOfDay: Int = 0
}
