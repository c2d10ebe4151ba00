package com.hm.iou.create.business.elecreceive.view

import com.hm.iou.create.bean.VipCardPackageBean

/**
 * A card option that can be selected, carrying its number, id, name and optional package.
 */
interface VipCardChoice {
    fun isSelected(): Boolean

    fun getCardNo(): String

    fun getCardPackage(): VipCardPackageBean?

    fun getCardId(): String

    fun getName(): String
}
