package com.hm.iou.iouqrcode.bean

/**
 * Paged response; total counts all applications, while list may be null or shorter.
 */
class BorrowApplyResBean {

    /**
     * Integer, 广场求借申请总数
     */
    var total: Int = 0

    /**
     * Array, 广场求借申请列表
     */
    var list: List<BorrowApplyListItem>? = null
}
