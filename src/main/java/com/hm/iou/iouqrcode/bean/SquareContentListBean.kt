/*
 * Carries a refresh interval, its prompt message and five separately held lists of
 * BorrowSquareContentData.
 */
package com.hm.iou.iouqrcode.bean

import com.hm.iou.database.table.BorrowSquareContentData

/**
 * 借条广场已跑马灯内容Bean
 */
class SquareContentListBean {
    //页面刷新时间
    var nextRequestTime: Int = 0
    //页面刷新提示
    var nextRequestTimeMsg: String? = null
    /**
     * Each part list defaults to null until assigned.
     */
    var part1: List<BorrowSquareContentData>? = null
    var part2: List<BorrowSquareContentData>? = null
    var part3: List<BorrowSquareContentData>? = null
    var part4: List<BorrowSquareContentData>? = null
    var part5: List<BorrowSquareContentData>? = null
}
