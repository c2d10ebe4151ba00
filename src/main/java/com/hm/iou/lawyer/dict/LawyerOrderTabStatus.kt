/*
 * Lists the order tabs, each with a numeric status code and a display label.
 */
package com.hm.iou.lawyer.dict

/**
 * Description:订单Tab状态
 *
 */
enum class LawyerOrderTabStatus constructor(val status: Int, val statusName: String) {
    ALL(0, "全部"),
    LOADING(3, "进行中"),
    FINISH(4, "已完成"),
    CANCEL(5, "已取消"),
    ;

    companion object {
    }
}
