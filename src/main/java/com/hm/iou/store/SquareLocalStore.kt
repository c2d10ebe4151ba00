/*
 * Keeps the borrow-square scroll and content lists in a process-wide map that open creates lazily.
 * reset drops the map so the next access starts empty, and clear empties the current one; saves
 * replace a list with a copy, and queries read it back, filtering content by part.
 */
package com.hm.iou.store

import com.hm.iou.database.table.BorrowSquareContentData
import com.hm.iou.database.table.BorrowSquareScrollData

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

    fun saveScrollDataList(list: List<BorrowSquareScrollData>) {
        // ArrayList copies the list but not its items, so the caller may change its own list later
        // yet still shares the item objects.
        open()[KEY_SCROLL] = ArrayList(list)
    }

    @Suppress("UNCHECKED_CAST")
    fun queryScrollDataList(): List<BorrowSquareScrollData>? {
        return open()[KEY_SCROLL] as? List<BorrowSquareScrollData>
    }

    fun saveContentDataList(list: List<BorrowSquareContentData>) {
        open()[KEY_CONTENT] = ArrayList(list)
    }

    /**
     * 按分组（part1~part5）查询内容列表
     */
    @Suppress("UNCHECKED_CAST")
    fun queryContentDataList(part: String): List<BorrowSquareContentData>? {
        // Returns null when no content was saved, but an empty list when no item matches part.
        return (open()[KEY_CONTENT] as? List<BorrowSquareContentData>)?.filter { it.part == part }
    }

    /**
     * 更新一条内容的显示状态，返回更新的条数
     */
    @Suppress("UNCHECKED_CAST")
    fun updateShowStatus(squareApplyId: String, showStatus: Int): Int {
        val list = open()[KEY_CONTENT] as? List<BorrowSquareContentData> ?: return 0
        var count = 0
        for (item in list) {
            if (item.squareApplyId == squareApplyId) {
                // Changes the stored objects in place, which are the same objects the caller
                // saved; if two items share the id, both change and the result is 2.
                item.showStatus = showStatus
                count++
            }
        }
        return count
    }

    private const val KEY_SCROLL = "scroll"
    private const val KEY_CONTENT = "content"
}
