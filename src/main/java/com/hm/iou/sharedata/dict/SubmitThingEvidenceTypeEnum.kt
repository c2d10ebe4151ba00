/*
 * Maps each kind of delivery evidence to its server code and display text, with lookups in both
 * directions that fall back to Nothing.
 */
package com.hm.iou.sharedata.dict

/**
 * 交付物品的凭证类型：type为服务端的编码
 */
enum class SubmitThingEvidenceTypeEnum(val type: Int, val des: String) {

    /**
     * Nothing is also the fallback, so an unknown code such as 9 and the real code 0 give the same
     * constant.
     */
    Nothing(0, "无"),
    AliPay(1, "支付宝"),
    WeiXin(2, "微信"),
    BankCard(3, "银行卡"),
    Express(4, "快递单"),
    Camera(5, "现场拍照"),
    Other(6, "其他");

    companion object {
        /**
         * 按type查找，没有则为Nothing
         */
        fun fromValue(type: Int): SubmitThingEvidenceTypeEnum = values().firstOrNull { it.type == type } ?: Nothing

        /**
         * 按描述查找，没有则为Nothing
         */
        fun getTypeByDes(des: String): SubmitThingEvidenceTypeEnum = values().firstOrNull { it.des == des } ?: Nothing
    }
}
