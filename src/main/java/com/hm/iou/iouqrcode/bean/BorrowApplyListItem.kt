package com.hm.iou.iouqrcode.bean

/**
 * List-row model for a square borrow application. Its publishType coding (1=article, 3=急借头条) is
 * the reverse of AttentionListItemBean's, so mappings must stay separate.
 */
class BorrowApplyListItem {

    /**
     * String, 产品ID
     */
    var squareApplyId: String? = null

    /**
     * String, 标题
     */
    var title: String? = null

    /**
     * String, 利率
     */
    var interest: String? = null

    /**
     * String, 借款期限
     */
    var borrowPeriod: String? = null

    /**
     * Integer, 产品发布类型：1=文章,2=普通求借,3=急借头条,4=可出借,5=个人申请
     */
    var publishType: Int = 0

    /**
     * String, 产品发布类型描述
     */
    var publishTypeDesc: String? = null

    /**
     * String, 内容图片
     */
    var avatar: String? = null

    /**
     * Integer, 展示状态：0=可展示,1=不可展示
     */
    var showStatus: Int = 0

    /**
     * String, 展示状态描述
     */
    var showStatusDesc: String? = null

}
