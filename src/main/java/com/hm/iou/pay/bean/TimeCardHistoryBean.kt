/*
 * Feeds the history screen: TimeCardHistoryBean is a titled section whose children are
 * TimeCardHistoryItemBean entries. All text colours are fixed ARGB values converted with toInt. A
 * null list gives an empty child list, so the adapter never sees null children.
 */
package com.hm.iou.pay.bean

import com.hm.iou.pay.business.history.view.HistoryEntryItem
import com.hm.iou.pay.business.history.view.HistorySectionItem

/**
 * 次卡记录，按标题（如月份）分组
 */
class TimeCardHistoryBean : HistorySectionItem {
    var title: String? = null
    var list: List<TimeCardHistoryItemBean>? = null

    override fun getITitle(): String? = title

    override fun getITitleTextColor(): Int = 0xFF111111.toInt()

    override fun getIChild(): List<HistoryEntryItem> = list ?: emptyList()
}

/**
 * 一条记录：时间及类型（如“购买10次”、“签约-1次”）
 */
class TimeCardHistoryItemBean : HistoryEntryItem {
    private var time: String? = null
    private var type: String? = null

    override fun getTime(): String? = time

    override fun getType(): String? = type

    override fun getTypeTextColor(): Int = 0xFF111111.toInt()

    override fun getTimeTextColor(): Int = 0xFF999999.toInt()
}
