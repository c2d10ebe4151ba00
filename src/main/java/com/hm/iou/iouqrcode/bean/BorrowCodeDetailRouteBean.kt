/*
 * Response holding a lookup result code and, optionally, the detail bean.
 */
package com.hm.iou.iouqrcode.bean

class BorrowCodeDetailRouteBean {

    /**
     * int, 查询借款码是否存在：0=存在，1=不存在
     */
    var result: Int = 0

    /**
     * 借款详情
     */
    var detail: QiuJieCodeDetailBean? = null

}
