/*
 * Filters repeated clicks before running a handler. onClick leaves the decision to
 * ClickUtils.isFastClick, while bindClick stores the time of the last accepted click as a tag on
 * the view itself.
 */
package com.hm.iou.tools.ext

import android.view.View
import com.hm.iou.tools.ClickUtils
import com.hm.iou.tools.R

/**
 * 点击事件，过滤快速重复点击
 */
object ViewClickHelper {

    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setOnClickListener {
            // The block runs only when ClickUtils.isFastClick returns false for this view.
            if (!ClickUtils.isFastClick(it)) {
                block(it)
            }
        }
    }

    /**
     * 同onClick，两次点击的最短间隔可指定（毫秒）
     */
    fun bindClick(view: View?, interval: Long = 600L, block: (View) -> Unit) {
        view?.setOnClickListener {
            val last = it.getTag(R.id.image) as? Long
            val now = System.currentTimeMillis()
            // Only accepted clicks refresh the stored time. With the 600 ms default, clicks at 0,
            // 400 and 700 ms run the block at 0 and at 700.
            if (last == null || now - last >= interval) {
                it.setTag(R.id.image, now)
                block(it)
            }
        }
    }
}

/**
 * 过滤快速重复点击的点击事件
 */
fun View.setSafeClick(block: (View) -> Unit) = ViewClickHelper.onClick(this, block)
