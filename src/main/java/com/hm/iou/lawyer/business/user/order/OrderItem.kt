/*
 * Read-only row model that OrderItemAdapter pulls its display values from, one instance per list
 * row; only getRemark may return null.
 */
package com.hm.iou.lawyer.business.user.order

interface OrderItem {
    fun getType(): Int

    fun getTypeTextColor(): Int

    fun getTime(): String

    fun getStatusText(): String

    fun getBorrowerName(): String

    fun getLawyerName(): String

    fun getAmount(): String

    fun getRemark(): String?

    fun getStatusBackgroundRes(): Int
}
