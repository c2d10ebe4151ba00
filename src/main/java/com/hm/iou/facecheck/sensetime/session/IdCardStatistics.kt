/*
 * Keeps face-check session facts in one shared-preferences file: two flags (adult, has face video)
 * that read as false until set, and per-day counters for front and back captures. Each counter key
 * is the side name followed by today's yyyyMMdd date, so a new day reads a fresh key and starts at
 * 0 with no reset step, while earlier days' keys remain until clear runs.
 */
package com.hm.iou.facecheck.sensetime.session

import android.content.Context
import com.hm.iou.tools.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Calendar

object IdCardStatistics {

    /**
     * Flags and every daily counter live in this single file, which is why clear removes all of
     * them in one call.
     */
    private const val SP_NAME = "facecheck_st_sp"

    fun setHaveFaceVideo(context: Context, haveFaceVideo: Boolean) {
        PreferenceUtils.putValue(context, SP_NAME, "is_have_face_video", haveFaceVideo);
    }

    fun setAdult(context: Context, isAdult: Boolean) {
        PreferenceUtils.putValue(context, SP_NAME, "is_adult", isAdult)
    }

    fun getBackCountToday(context: Context): Int {
        val format = SimpleDateFormat("yyyyMMdd")
        val date = format.format(Calendar.getInstance().getTime())
        return PreferenceUtils.getIntOrDefault(context, SP_NAME, "back" + date, 0)
    }

    fun getFrontCountToday(context: Context): Int {
        val format = SimpleDateFormat("yyyyMMdd")
        val date = format.format(Calendar.getInstance().getTime())
        return PreferenceUtils.getIntOrDefault(context, SP_NAME, "front" + date, 0)
    }

    /**
     * Reads today's count (0 if the key is absent) and writes it back plus one. The date is
     * formatted once, so a call near midnight reads and writes the same day's key.
     */
    fun incrementBackCount(context: Context) {
        val format = SimpleDateFormat("yyyyMMdd")
        val date = "back" + format.format(Calendar.getInstance().getTime())
        val count = PreferenceUtils.getIntOrDefault(context, SP_NAME, date, 0)
        PreferenceUtils.putValue(context, SP_NAME, date, count + 1)
    }

    fun incrementFrontCount(context: Context) {
        val format = SimpleDateFormat("yyyyMMdd")
        val date = "front" + format.format(Calendar.getInstance().getTime())
        val count = PreferenceUtils.getIntOrDefault(context, SP_NAME, date, 0)
        PreferenceUtils.putValue(context, SP_NAME, date, count + 1)
    }

    fun isAdult(context: Context): Boolean {
        return PreferenceUtils.getBooleanOrDefault(context, SP_NAME, "is_adult", false)
    }

    fun isHaveFaceVideo(context: Context): Boolean {
        return PreferenceUtils.getBooleanOrDefault(context, SP_NAME, "is_have_face_video", false)
    }

    fun clear(context: Context) {
        PreferenceUtils.clear(context, SP_NAME)
    }
}
