/*
 * Binds LawyerItem rows into a list: each row loads the avatar through ImageLoader, shows a
 * default image while it loads or if it fails, fills in the name, time and detail text, and shows
 * the divider on every row except the last.
 */
package com.hm.iou.lawyer.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R
import com.hm.iou.tools.ImageLoader

class LawyerInfoAdapter(context: Context) : BaseQuickAdapter<LawyerItem, BaseViewHolder>(R.layout.lawyer_view_item_info_lawyer) {

    init {
        // Sets the base adapter's mContext, which convert passes to ImageLoader.
        mContext = context
    }

    override fun convert(helper: BaseViewHolder?, item: LawyerItem?) {
        if (helper == null || item == null) {
            return
        }

        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(item.getAvatar(), helper.getView(R.id.image_lawyer_avatar),
                R.drawable.ic_default, R.drawable.ic_default)
        helper.setText(R.id.tv_lawyer_name, item.getName())
        helper.setText(R.id.tv_lawyer_avatar_time, item.getTime())
        helper.setText(R.id.tv_lawyer_info_detail, item.getDetail())
        // With 3 rows, positions 0 and 1 show the divider and position 2 hides it; a null mData
        // counts as size 0.
        helper.setVisible(R.id.view_item_divider, helper.adapterPosition != ((mData?.size ?: 0) - 1))
    }
}
