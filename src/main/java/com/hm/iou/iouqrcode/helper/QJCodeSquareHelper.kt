/*
 * One place for the event keys and routes the square pages share. Several getters forward to one
 * another. The treaty type and the agree event both resolve to treatyOneKey, and the close event,
 * current tag and current data all resolve to squareCloseKey. Changing one of those config keys
 * changes every getter in its chain.
 */
package com.hm.iou.iouqrcode.helper

import com.hm.iou.iouqrcode.QrCodeConfig

/**
 * 求借码广场：页面之间约定的事件名、地址
 */
object QJCodeSquareHelper {

    /**
     * 补充约定页面同意/不同意时发出的JsEvent名
     */
    fun getAgreeEventName(): String = QrCodeConfig.treatyOneKey

    /**
     * 打开补充约定页面时传入的约定类型，页面关闭时以它为事件名发出结果
     */
    fun getTreatyExtraValue(): String = getAgreeEventName()

    /**
     * 补充约定H5页面的路径
     */
    fun getTreatyUrlPath(): String = "/IOU-LVY/treaty.html?type=" + getTreatyExtraValue()

    /**
     * 出借广场首页
     */
    fun getSquareUrl(): String = "hmiou://m.54jietiao.com/ioucode/qjcode_square_home"

    /**
     * 关闭流程中页面的广播事件
     */
    fun getCloseEventName(): String = QrCodeConfig.squareCloseKey

    /**
     * 通知出借广场强制刷新缓存的事件
     */
    fun getSquareEventKey(): String = QrCodeConfig.forceUpdateCacheKey

    /**
     * 关闭出借确认单后，通知求借码详情页关闭的事件
     */
    fun getCurrentTag(): String = getCloseEventName()

    fun getCurrentData(): String = getCurrentTag()
}
