/*
 * Shows each image URL string in a list cell whose root view must be an ImageView, loading it
 * through ImageLoader with one drawable as the placeholder and another on error.
 */
package com.hm.iou.lawyer.image

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R
import com.hm.iou.tools.ImageLoader

class ImageAdapter(private val context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lawyer_view_item_detail_image) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // A null item is skipped, so nothing is bound to that cell.
        if (helper == null || item == null) {
            return
        }
        ImageLoader.getInstance(context).loadWithPlaceholderAndError(item, helper.itemView as ImageView,
                R.drawable.lawyer_ic_image_placeholder, R.drawable.ic_default_portrait)
    }
}
