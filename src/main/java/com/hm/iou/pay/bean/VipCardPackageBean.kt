/*
 * Every field is nullable, so readers must handle a missing price, id or sign.
 */
package com.hm.iou.pay.bean

/**
 * 会员卡套餐，actualPrice单位为分
 */
class VipCardPackageBean {
    var packageId: String? = null
    var content: String? = null
    var actualPrice: Int? = null
    var rechargeSign: Int? = null
    var yuanPer: String? = null
}
