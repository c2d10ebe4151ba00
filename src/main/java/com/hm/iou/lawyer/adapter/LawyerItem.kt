/*
 * Read-only contract for a lawyer row's avatar, name, time and detail text.
 */
package com.hm.iou.lawyer.adapter

interface LawyerItem {
    fun getAvatar(): String
    fun getName(): String
    fun getTime(): String
    fun getDetail(): String
}
