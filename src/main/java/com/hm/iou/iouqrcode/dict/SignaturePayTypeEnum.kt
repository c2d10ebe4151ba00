/*
 * Defines three signing payment modes with the integer codes 0 to 2 and display labels.
 */
package com.hm.iou.iouqrcode.dict

enum class SignaturePayTypeEnum(val type: Int, val des: String) {

    PayByOther(0, "对方支付"),
    PayByMySelf(1, "我来支付"),
    OnlyPayMySelf(2, "各自支付");

    companion object {
        /**
         * Codes outside 0 to 2, such as 7, fall back to PayByMySelf rather than failing.
         */
        fun fromType(type: Int): SignaturePayTypeEnum {
            if (type == 0) {
                return PayByOther
            } else if (1 == type) {
                return PayByMySelf
            } else if (2 == type) {
                return OnlyPayMySelf
            }
            return PayByMySelf
        }
    }
}
