/*
 * A read-only contract row that the receive-contract list shows and opens by IOU id.
 */
package com.hm.iou.iouqrcode.business.list.contract

interface ContractItem {

    fun getIouId(): String

    fun getLenderName(): String

    fun getBorrowerName(): String

    fun getAmount(): String

    fun getStatus(): Int

    fun getCreateTime(): String

    fun getITitle(): String
}
