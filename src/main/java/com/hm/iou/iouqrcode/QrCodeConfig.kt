/*
 * Shared constants for the borrow-code feature: a page path, an article link, a treaty keyword,
 * and the broadcast keys for closing square pages and forcing a cache refresh.
 */
package com.hm.iou.iouqrcode

object QrCodeConfig {
    //借款码,中间文件夹
    val borrowCodePath = "/IOU-LVY/borrow_code.html"

    //文章详情 url
    val articleUrl = "https://h5.lending.example/appTopic/articleDetail.html?articleId=34"

    /**
     * treatyOne 关键字
     */
    val treatyOneKey = "treatyOne"

    /**
     * 关闭页面的广播事件key值
     */
    val squareCloseKey = "borrow_square_close_page"

    /**
     * 强制更新借款码缓存广播
     */
    val forceUpdateCacheKey = "force_update_square_cache"


}
