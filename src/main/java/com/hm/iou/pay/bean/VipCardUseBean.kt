/*
 * Mutable holder whose hasValidCard starts as false and whose useInfo starts as null.
 */
package com.hm.iou.pay.bean

class VipCardUseBean {
    var hasValidCard: Boolean? = false
    var useInfo: VipCardUseInfo? = null
}
