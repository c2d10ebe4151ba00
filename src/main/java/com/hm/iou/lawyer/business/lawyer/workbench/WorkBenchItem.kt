/*
 * Describes one workbench grid entry: the presenter sets count through updateCount, and each
 * implementation's hasCount decides whether the badge appears.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import com.hm.iou.lawyer.dict.ModelType

interface WorkBenchItem {
    val iconRes : Int
    val modelType : ModelType
    var count : Int

    // Counts above 9 are shown as "N"
    val countText : String
        get() = if (count > 9) "N" else count.toString()

    fun updateCount(count : Int) {
        this.count = count
    }

    fun hasCount() : Boolean
}
