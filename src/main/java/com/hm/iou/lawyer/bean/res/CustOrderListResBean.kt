/*
 * Response of fetchCustomerOrders. The row list is mutable and may be null.
 */
package com.hm.iou.lawyer.bean.res

class CustOrderListResBean {
    var list: MutableList<CustOrderItemBean>? = null
}
