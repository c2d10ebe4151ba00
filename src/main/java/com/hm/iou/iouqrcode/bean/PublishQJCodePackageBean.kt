/*
 * Describes one publish package and presents it as a QJCodeItem by mapping title, content and
 * priceStr onto the item getters.
 */
package com.hm.iou.iouqrcode.bean

import com.hm.iou.iouqrcode.business.qj.create.QJCodeItem

class PublishQJCodePackageBean : QJCodeItem {

    /**
     * int, 发布类型
     */
    var publishType: Int? = null

    /**
     * String, 求借套餐码
     */
    var packageCode: String? = null

    /**
     * String, 套餐标题
     */
    var title: String? = null

    /**
     * String, 套餐内容
     */
    var content: String? = null

    /**
     * String, 套餐金额
     */
    var priceStr: String? = null

    /**
     * String, 权益说明
     */
    var packageSubTitle: String? = null

    /**
     * String, 权益内容(延期、置顶、人标、车抵押、房抵押等)
     */
    var packageSubContent: String? = null

    /**
     * Each getter returns an empty string when its field is null, so QJCodeItem callers never
     * receive null.
     */
    override fun getITitle(): String = title ?: ""

    override fun getIContent(): String = content ?: ""

    override fun getIMoney(): String = priceStr ?: ""

}
