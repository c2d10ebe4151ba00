package com.hm.iou.iouqrcode.bean

/**
 * List-row model for an attention entry. Its publishType codes differ from BorrowApplyListItem:
 * here 1 means 急借头条 and 3 a plain code, so the two cannot share a mapping.
 */
class AttentionListItemBean {

    /**
     * boolean, 是否是自己的求借码
     */
    var selectMe: Boolean = false

    /**
     * String, 求借码id
     */
    var squareApplyId: String? = null

    /**
     * String, 求借标题
     */
    var title: String? = null

    /**
     * String, 求借利率
     */
    var interest: String? = null

    /**
     * String, 求借期限
     */
    var borrowPeriod: String? = null

    /**
     * int, 发布标签类型 1=急借头条,2=文章,3=普通求借码
     */
    var publishType: Int = 0

    /**
     * String, 发布标签类型描述
     */
    var publishTypeDesc: String? = null

    /**
     * String, 头像
     */
    var avatar: String? = null

    /**
     * int, 在求借广场上显示的状态 0=显示, 1=不显示
     */
    var showStatus: Int = 0

    /**
     * String, 在求借广场上显示的状态描述
     */
    var showStatusDesc: String? = null

}
