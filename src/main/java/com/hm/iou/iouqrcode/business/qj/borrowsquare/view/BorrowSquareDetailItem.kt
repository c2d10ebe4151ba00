/*
 * Read-only contract for one detail row: display strings, amount text color, selection flag and a
 * badge drawable resource.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

interface BorrowSquareDetailItem {
    val id: String
    val amount: String
    val date: String
    val amountColor: Int
    val status: String
    val content: String
    val remark: String
    val isSelected: Boolean
    val badgeRes: Int
}
