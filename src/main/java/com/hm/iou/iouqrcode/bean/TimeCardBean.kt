/*
 * Holds a single price that is read through a getter only. It defaults to 0.
 */
package com.hm.iou.iouqrcode.bean

/**
 * 次卡套餐信息，actualPrice单位为分
 */
class TimeCardBean {
    private var actualPrice: Int = 0

    fun getActualPrice(): Int {
        return actualPrice
    }
}
