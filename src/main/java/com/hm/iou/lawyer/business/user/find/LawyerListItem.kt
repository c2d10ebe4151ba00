/*
 * Read-only data for one lawyer row, with every field already formatted as a String.
 */
package com.hm.iou.lawyer.business.user.find

interface LawyerListItem {
    fun getAvatar(): String
    fun getName(): String
    fun getLawyerId(): String
    fun getPracticeYears(): String
    fun getLawFirm(): String
    fun getLocation(): String
    fun getServiceCharge(): String
}
