/*
 * Maps seven display states to the integer codes 0 to 6, and EMPTY carries an empty label.
 */
package com.hm.iou.iouqrcode.dict

enum class QJCodeShowStatus(val showStatus: Int, val desc: String) {
    EMPTY(0, ""),
    MY_ORDER (1, "我的单"),
    WAIT(2, "待通过"),
    COMPLETE(3, "已完成"),
    OFFLINE(4, "过期下架"),
    INITIATIVE_OFFLINE(5,"主动下架"),
    ONLINE(6, "在线")
}
