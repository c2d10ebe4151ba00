/*
 * Shared response of the invite, letter and my-order lists. The list is mutable and may be null.
 */
package com.hm.iou.lawyer.bean.res

class LawyerOrderListResBean {
    var list: MutableList<LawyerOrderItem>? = null
}
