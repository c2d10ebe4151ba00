/*
 * Adapts a VipCardPackageBean into a VipCardChoice, so ElecReceiveCouponPresenter can hand VIP
 * packages to the view as a list.
 */
package com.hm.iou.create.elecreceive2

import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.create.business.elecreceive.view.VipCardChoice
import com.hm.iou.log.LogHelper
import java.text.DecimalFormat

class VipCardPackageItem(private val bean: VipCardPackageBean) : VipCardChoice {
    override fun isAnnualCard(): Boolean {
        // True only when content equals "年卡" exactly.
        return "年卡" == bean.content
    }

    override fun getPriceText(): String {
        val price = bean.actualPrice
        val priceInt = price ?: 0
        LogHelper.logInfo("price==" + priceInt)
        // A null actualPrice counts as 0. The value is divided by 100 and printed with up to four
        // decimals and no trailing zeros, so 19900 shows as 199 and 1250 as 12.5.
        val decimal = priceInt.toFloat() / 100
        val df = DecimalFormat("###.####")
        val priceStr = try {
            df.format(decimal)
        } catch (e: Exception) {
            e.printStackTrace()
            " "
        }
        return String.format("%s次=%s元", bean.rechargeSign, priceStr)
    }

    override fun getBean(): VipCardPackageBean {
        return bean
    }

    override fun getYuanPerText(): String? {
        return bean.yuanPer
    }

    override fun getName(): String? {
        return bean.content
    }
}
