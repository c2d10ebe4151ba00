/*
 * Mutable holder for one square list entry. Text fields start as null, and publishType, showStatus
 * and selectMe start at 0 or false until assigned.
 */
package com.hm.iou.database.table

/**
 * 借款广场列表数据（服务端返回，由 SquareLocalStore 在本地保存）
 */
class BorrowSquareContentData {
    var squareApplyId: String? = null
    var title: String? = null
    var avatar: String? = null
    var interest: String? = null
    var borrowPeriod: String? = null
    var publishType: Int = 0
    var publishTypeDesc: String? = null
    var showStatus: Int = 0
    var selectMe: Boolean = false
    //所在的分组：part1~part5
    var part: String? = null
}
