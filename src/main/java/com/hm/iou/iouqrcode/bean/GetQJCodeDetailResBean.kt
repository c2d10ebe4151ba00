package com.hm.iou.iouqrcode.bean

import java.io.Serializable

/**
 * Serializable detail response. Every field is nullable, so null means "not returned", which
 * differs from false or 0.
 */
class GetQJCodeDetailResBean : Serializable {

    /**
     * String, 发布人头像
     */
    var borrowHeadPhoto: String? = null

    /**
     * int, 求劫发布状态 0=发布中, 1=停止
     */
    var borrowStatus: Int? = null

    /**
     * boolean, 是否已收藏 false=未收藏, true=已收藏
     */
    var collectionFlag: Boolean? = null

    /**
     * String, 文章发布时间
     */
    var contentDate: String? = null

    /**
     * int, 文章id标识号
     */
    var contentId: Int? = null

    /**
     * String, 文章配图
     */
    var contentPicUrl: String? = null

    /**
     * String, 浏览者头像
     */
    var loanerHeadPhoto: String? = null

    /**
     * int, 浏览者状态 0=可以借款, 1=不可以借款(已经在该借款码上借过款), 2=不可以借款(自己不能给自己借款)
     */
    var loanerStatus: Int? = null

    /**
     * String, 文章下线时间
     */
    var offlineDate: String? = null

    /**
     * int, 文章是否有下线时间
     */
    var offlineType: Int? = null

    /**
     * Object, 文章相关数据
     */
    var squareApplyDataRes: SquareApplyDataRes? = null

    /**
     * String, 求借码id
     */
    var squareApplyId: String? = null

    /**
     * Array, 首页广场给他借过钱人员列表
     */
    var squareLoanerRespList: List<SquareLoanerBean>? = null

    /**
     * String, 最晚转账时间
     */
    var transDeadLine: String? = null

    /**
     * boolean, 该用户是否在黑名单中 false=该用户不在，true=该用户在
     */
    var userBlackFlag: Boolean? = null

    /**
     * String, 用户ID
     */
    var userId: String? = null

    /**
     * int, 用户类型
     */
    var userType: Int? = null
}
