/*
 * Holds four sign-count integers and a nullable notice; the setters are private, so other Kotlin
 * code can read them but not assign them.
 */
package com.hm.iou.create.bean

/**
 * 签名次数消耗信息
 */
class ConsumeSignNumInfo {

    var lockSignNum: Int = 0
        private set
    var needSignNum: Int = 0
        private set
    var notice: String? = null
        private set
    var useSignNum: Int = 0
        private set

}
