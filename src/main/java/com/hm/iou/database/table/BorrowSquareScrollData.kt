/*
 * Mutable holder for one scrolling square item. squareApplyId starts as an empty string, while the
 * other text fields start as null.
 */
package com.hm.iou.database.table

/**
 * 借款广场顶部滚动的数据（服务端返回，由 SquareLocalStore 在本地保存）
 */
class BorrowSquareScrollData {
    var squareApplyId: String = ""
    var title: String? = null
    var content: String? = null
    var firstHeadUrl: String? = null
    var secondHeadUrl: String? = null
    var type: Int = 0
    var btnType: Int = 0
}
