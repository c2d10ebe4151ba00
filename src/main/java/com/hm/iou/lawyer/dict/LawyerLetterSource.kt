/*
 * Pairs each lawyer letter source with its numeric code and display text.
 */
package com.hm.iou.lawyer.dict

enum class LawyerLetterSource constructor(val source: Int, val desc: String) {

    SOURCE_IOU(1, "借条"),
    SOURCE_ONLINE(2, "APP在线律师服务"),
}
