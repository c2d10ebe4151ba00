/*
 * One purchasable member card: name, price texts, annual flag and its underlying package bean.
 */
package com.hm.iou.create.business.elecreceive.view

import com.hm.iou.pay.bean.VipCardPackageBean

/**
 * 可选购的会员卡：名称、价格、每份单价，年卡带推荐标签
 */
interface VipCardChoice {
    fun isAnnualCard(): Boolean

    fun getPriceText(): String

    fun getBean(): VipCardPackageBean

    fun getYuanPerText(): String?

    fun getName(): String?
}
