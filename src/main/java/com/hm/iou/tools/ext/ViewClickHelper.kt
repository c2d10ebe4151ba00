package com.hm.iou.tools.ext

import android.view.View
import com.hm.iou.tools.ClickUtils

/**
 * 点击事件，过滤快速重复点击
 */
object ViewClickHelper {

    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setOnClickListener {
            if (!ClickUtils.isFastClick(it)) {
                block(it)
            }
        }
    }
}

/**
 * 过滤快速重复点击的点击事件
 */
fun View.setSafeClick(block: (View) -> Unit) = ViewClickHelper.onClick(this, block)
