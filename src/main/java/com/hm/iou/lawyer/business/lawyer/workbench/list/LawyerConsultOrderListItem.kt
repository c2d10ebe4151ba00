/*
 * Read-only row contract for lawyer order lists. Each getter returns a display value, text for the
 * Text and Desc getters, and any of them may be null.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

/**
 * 律师订单列表中的一项
 */
interface LawyerConsultOrderListItem {
    fun getAvatarUrl(): String?
    fun getRelationId(): Int?
    fun getName(): String?
    fun getStatusText(): String?
    fun getCaseDescription(): String?
    fun getPriceText(): String?
    fun getBillId(): String?
    fun getTime(): String?
    fun getOrderTypeDesc(): String?
}
