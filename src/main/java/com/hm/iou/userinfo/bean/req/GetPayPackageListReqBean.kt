/*
 * Carries the single coupon ID sent in a member coupon request.
 */
package com.hm.iou.userinfo.bean.req

data class GetPayPackageListReqBean(
        /**
         * 1-苹果
         * 2-安卓
         */
        val channel: Int,
        /**
         * 1、新用户
         * 2、续费用户
         */
        val scene: Int
)
