/*
 * Gives five lender-side states the integer codes 200 to 204 and display labels.
 */
package com.hm.iou.iouqrcode.dict

enum class QJCodeLenderStatusEnum(val type: Int, val des: String){
    have_sign_not_me(200, "已完成，双方签过，非自己"),
    have_sign_is_me(201, "已完成，双方签过，为自己"),
    have_sold_out(202, "已发布，已下架"),
    have_publish_not_me(203, "已发布，未完成，我没签署"),
    have_publish_is_me(204, "已发布，未完成，我已签署")
}
