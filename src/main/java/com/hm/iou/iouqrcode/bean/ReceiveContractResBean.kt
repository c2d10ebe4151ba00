/*
 * A page of ReceiveContractBean entries along with page, size and total values.
 */
package com.hm.iou.iouqrcode.bean

data class ReceiveContractResBean(
        val list: List<ReceiveContractBean>,
        val page: Int,
        val size: Int,
        val total: Int
)
