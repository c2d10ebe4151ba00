/*
 * Holds a click time, square apply id and integer type as immutable values.
 */
package com.hm.iou.iouqrcode.bean.req

data class AddReqBean(val clickTime: String,
                      val squareApplyId: String,
                      val type: Int)
