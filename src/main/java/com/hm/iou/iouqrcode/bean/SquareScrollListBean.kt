package com.hm.iou.iouqrcode.bean

import com.hm.iou.database.table.BorrowSquareScrollData

/**
 * 等借条广场等借条滚动Bean
 */
class SquareScrollListBean {
    //滚动的条目
    var items: List<BorrowSquareScrollData>? = null

    //下一次刷新时间
    var nextRequestTime: Int = 0
}
