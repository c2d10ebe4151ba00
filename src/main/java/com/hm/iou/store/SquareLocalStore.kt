package com.hm.iou.store

/**
 * 借条广场的本地数据（内容列表、滚动列表），按名称保存在进程内；为 null 表示还未打开
 */
object SquareLocalStore {

    private var data: MutableMap<String, Any>? = null

    private fun open(): MutableMap<String, Any> {
        return data ?: HashMap<String, Any>().also { data = it }
    }

    /**
     * 关闭当前数据，下次使用时重新打开（退出登录时调用）
     */
    fun reset() {
        data = null
    }

    /**
     * 删除全部借条广场数据
     */
    fun clear() {
        open().clear()
    }
}
