/*
 * Immutable data class of seven non-null values: confirmStep, justiceId, the exContractId, and the
 * PDF file's id, size and URLs.
 */
package com.hm.iou.create.bean

data class ElecQianTiaoConfirmResBean(
        val confirmStep: Int,
        val exContractId: Int,
        val justiceId: String,
        val pdfExUrl: String,
        val pdfFileId: Int,
        val pdfSize: Int,
        val pdfUrl: String
)
