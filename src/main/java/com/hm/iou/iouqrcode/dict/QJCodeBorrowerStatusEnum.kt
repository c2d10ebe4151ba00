/*
 * Pairs each of three borrower-side states with an integer code and a label.
 */
package com.hm.iou.iouqrcode.dict

enum class QJCodeBorrowerStatusEnum(val type: Int, val des: String){
    have_publish(100,"已发布"),
    have_sold_out(101,"已下架"),
    have_sign_success(102,"双方签署成功")
}
