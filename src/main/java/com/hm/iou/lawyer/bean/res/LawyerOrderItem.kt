package com.hm.iou.lawyer.bean.res

/**
 * 律师端订单列表中的一项（我的订单、邀请接单）
 */
class LawyerOrderItem {
    var billId: String? = null
    var billType: Int? = null
    var relationId: Int? = null
    var avatarUrl: String? = null
    var name: String? = null
    var status: Int? = null
    var caseDescription: String? = null
    var price: String? = null
    var createTime: String? = null
}
