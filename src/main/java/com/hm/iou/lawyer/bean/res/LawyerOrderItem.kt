/*
 * Row type of every LawyerOrderListResBean response. relationId may be null.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 律师端订单列表中的一项（我的订单、邀请接单），比咨询订单多一个关联id
 */
class LawyerOrderItem : LawyerConsultOrderItemBean() {
    var relationId: Int? = null
}
