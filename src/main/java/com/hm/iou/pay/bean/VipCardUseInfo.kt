/*
 * Plain usage holder; every field, counts included, is nullable and starts as null.
 */
package com.hm.iou.pay.bean

/**
 * 会员卡使用信息
 */
class VipCardUseInfo {
    var content: String? = null
    var usedCount: Int? = null
    var allCount: Int? = null
    var beginTime: String? = null
    var endTime: String? = null
    var outOfDay: Int? = null
}
