/*
 * Mutable request bean with three nullable strings, all null until assigned.
 */
package com.hm.iou.create.bean.req

class ElecQianTiaoConfirmReqBean {
    var iouId: String? = null
    var sealId: String? = null //签章编号
    var transPswd: String? = null
}
