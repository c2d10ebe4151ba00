/*
 * Plain holder for one time-card package; every field may be null.
 */
package com.hm.iou.pay.bank

/**
 * 次卡套餐
 */
class TimeCardInfo {
    var packageId: String? = null
    var timeCardContent: String? = null
    var timeCardDiscounts: String? = null
}
