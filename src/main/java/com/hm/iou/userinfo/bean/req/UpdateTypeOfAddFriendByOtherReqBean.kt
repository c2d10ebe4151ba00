/*
 * Mutable holder for two boolean add-friend settings, both false until set.
 */
package com.hm.iou.userinfo.bean.req

class UpdateTypeOfAddFriendByOtherReqBean {
    /**
     * 是否允许根据电话号码找到用户
     */
    var findByMobileStatus = false
    /**
     * 是否允许根据用户验证
     */
    var friendValidationStatus = false
}
