/*
 * Binds BorrowSquareItem values to the views of the borrow-square row layout. Every call to
 * convert sets texts, colors, tag visibility and badge visibility straight from the item. It then
 * applies a strikethrough when the item asks for one. Last, it either loads the avatar with a
 * default placeholder or hides the avatar view while keeping its space.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.view

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.iouqrcode.R
import com.hm.iou.tools.ImageLoader

/**
 * 借条广场列表
 */
class BorrowSquareListAdapter(private val context: Context) :
    BaseQuickAdapter<BorrowSquareItem, BaseViewHolder>(
        R.layout.view_item_of_borrow_square_list
    ) {

    /**
     * One span instance is shared by every row that needs a strikethrough, rather than a new span
     * per bind.
     */
    private val strikeSpan = StrikethroughSpan()

    override fun convert(helper: BaseViewHolder?, item: BorrowSquareItem?) {
        // Rows with a null holder or item are left as they are, so a recycled view keeps its old
        // content.
        if (item == null || helper == null) {
            return
        }
        helper.setText(R.id.tv_item_title, item.title)
        helper.setText(R.id.tv_item_money, item.amount)
        helper.setText(R.id.tv_item_date, item.date)
        helper.setText(R.id.tv_item_tag, item.tagText)
        helper.setVisible(R.id.tv_item_tag, item.isTagVisible)
        // The tag takes the amount color, not a color of its own.
        helper.setTextColor(R.id.tv_item_tag, item.amountColor)
        helper.setBackgroundRes(R.id.tv_item_tag, item.backgroundRes)
        helper.setText(R.id.tv_item_status, item.statusText)
        helper.setTextColor(R.id.tv_item_status, item.statusColor)
        helper.setVisible(R.id.iv_item_badge, item.isBadgeVisible)

        // This is the title view, despite the variable name. Its text was just set from
        // item.title, so the span runs from index 0 to the full title length. Rows without a
        // strikethrough need no span removal, because the setText above already replaced any
        // earlier span with plain text.
        val tvMoney = helper.getView<TextView>(R.id.tv_item_title)
        if (item.isStrikethrough) {
            val sp = SpannableString(tvMoney.text)
            sp.setSpan(strikeSpan, 0, tvMoney.text.length, 0)
            tvMoney.text = sp
        }
        val ivAvatar = helper.getView<ImageView>(R.id.iv_item_avatar)
        if (item.hasAvatar) {
            ivAvatar.visibility = View.VISIBLE
            ImageLoader.getInstance(context)
                .loadWithPlaceholderAndError(
                    item.avatar,
                    ivAvatar,
                    R.drawable.default_avatar,
                    R.drawable.default_avatar
                )
        } else {
            // INVISIBLE keeps the avatar's space, so titles stay aligned whether or not an avatar
            // is shown.
            ivAvatar.visibility = View.INVISIBLE
        }
    }
}
