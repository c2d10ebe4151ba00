/*
 * Describes one row of the borrow-square list: the texts, colors, flags and image sources that
 * BorrowSquareListAdapter binds to its row views. The companion holds three shared drawable
 * resources that implementations can hand back as their default icon.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

import com.hm.iou.iouqrcode.R

interface BorrowSquareItem {
    val id: String
    val title: String
    val amount: String
    val date: String
    val tagText: String
    val isTagVisible: Boolean
    val amountColor: Int
    val backgroundRes: Int
    val statusText: String
    val statusColor: Int
    val isBadgeVisible: Boolean
    val isStrikethrough: Boolean
    val hasAvatar: Boolean
    val avatar: String
    val defaultIconRes: Int

    /**
     * Does nothing by default, so implementations that keep no status can ignore the call.
     */
    fun setStatus(status: Int) {
        // 默认不处理
    }

    companion object {
        val primaryIconRes: Int = R.drawable.ic_borrow_code_square_primary
        val secondaryIconRes: Int = R.drawable.ic_borrow_code_square_secondary
        val tertiaryIconRes: Int = R.drawable.ic_borrow_code_square_tertiary
    }

}
