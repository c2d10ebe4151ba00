/*
 * Keeps borrow-code throttling state and a square refresh flag in one shared-preferences file.
 * Each save method stores the current wall-clock time together with a wait in minutes, and the
 * matching check compares the elapsed time against that wait. Until a save happens the stored time
 * reads as 0, which counts as allowed. Content and scroll use separate keys, so their throttles
 * run independently.
 */
package com.hm.iou.iouqrcode.helper

import android.content.Context
import com.hm.iou.tools.PreferenceUtils

object BorrowCodeCache {
    private const val NEXT_REQ_TIME_TIP = "next_req_time_tip"
    private const val CONTENT_TIME = "content_time"
    private const val CONTENT_NEXT = "content_next"
    private const val BORROW_CODE_SP = "borrow_code_sp"
    private const val UPDATE_SQUARE_CACHE = "update_square_cache"
    private const val SCROLL_TIME = "scroll_time"
    private const val SCROLL_NEXT = "scroll_next"

    fun setUpdateSquareCache(context: Context, isUpdate: Boolean) {
        PreferenceUtils.putValue(context, BORROW_CODE_SP, UPDATE_SQUARE_CACHE, isUpdate)
    }

    fun isUpdateSquareCache(context: Context): Boolean {
        return PreferenceUtils.getBooleanOrDefault(context, BORROW_CODE_SP, UPDATE_SQUARE_CACHE, false)
    }

    /**
     * Wipes every key in the file, which resets both throttles to allowed and the square flag to
     * false.
     */
    fun clear(context: Context) {
        PreferenceUtils.clear(context,BORROW_CODE_SP)
    }

    fun saveNextReqTimeTip(context: Context, tips: String) {
        PreferenceUtils.putValue(context, BORROW_CODE_SP, NEXT_REQ_TIME_TIP, tips)
    }

    fun getNextReqTimeTip(context: Context): String? {
        return PreferenceUtils.getString(context, BORROW_CODE_SP, NEXT_REQ_TIME_TIP)
    }

    /**
     * nextReqTime is read back as minutes, and each save restarts the wait from now.
     */
    fun saveContentNextTime(context: Context, nextReqTime: Int) {
        PreferenceUtils.putValue(context, BORROW_CODE_SP, CONTENT_TIME, System.currentTimeMillis())
        PreferenceUtils.putValue(context, BORROW_CODE_SP, CONTENT_NEXT, nextReqTime)
    }

    /**
     * Milliseconds left until the next content request is allowed, never below zero.
     */
    fun getContentRemainTime(context: Context): Long {
        val t = PreferenceUtils.getLongOrDefault(context, BORROW_CODE_SP, CONTENT_TIME, 0)
        val n = PreferenceUtils.getIntOrDefault(context, BORROW_CODE_SP, CONTENT_NEXT, 0) * 60 * 1000L
        val a = System.currentTimeMillis() - t
        // Example: a 5-minute wait saved 2 minutes ago gives 300000 - 120000 = 180000 ms. With
        // nothing saved, the elapsed time is the whole epoch time, so the result clamps to 0.
        val c = n - a
        if (c < 0) {
            return 0
        }
        return c
    }

    fun isContentReqAllowed(context: Context): Boolean {
        val t = PreferenceUtils.getLongOrDefault(context, BORROW_CODE_SP, CONTENT_TIME, 0)
        val n = PreferenceUtils.getIntOrDefault(context, BORROW_CODE_SP, CONTENT_NEXT, 0)
        // The test is strictly greater, so at exactly the end of the wait this still returns false
        // while getContentRemainTime already returns 0.
        return t <= 0 || System.currentTimeMillis() - t - n * 60 * 1000L > 0
    }

    fun saveScrollNextTime(context: Context, i: Int) {
        PreferenceUtils.putValue(context, BORROW_CODE_SP, SCROLL_TIME, System.currentTimeMillis())
        PreferenceUtils.putValue(context, BORROW_CODE_SP, SCROLL_NEXT, i)
    }

    fun isScrollReqAllowed(context: Context): Boolean {
        val t = PreferenceUtils.getLongOrDefault(context, BORROW_CODE_SP, SCROLL_TIME, 0)
        val n = PreferenceUtils.getIntOrDefault(context, BORROW_CODE_SP, SCROLL_NEXT, 0)
        return t <= 0 || System.currentTimeMillis() - t - n * 60 * 1000 > 0
    }
}
