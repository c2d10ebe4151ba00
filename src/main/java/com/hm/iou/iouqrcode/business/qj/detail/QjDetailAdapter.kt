/*
 * Binds each LoanerItem to a row with its avatar and name, and registers the confirm and delete
 * views as child-click targets so the screen's item-child click listener handles them; removeItem
 * drops a row by id.
 */
package com.hm.iou.iouqrcode.business.qj.detail

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.iouqrcode.R
import com.hm.iou.tools.ImageLoader

class QjDetailAdapter(context: Context) : BaseQuickAdapter<LoanerItem, BaseViewHolder>(R.layout.item_qj_coed_detail) {

    /**
     * mContext is set here because convert passes it to ImageLoader for the avatar.
     */
    init {
        mContext = context
    }

    /**
     * 删除某一个人的提醒项
     */
    fun removeItem(contentId: String) {
        // Stops at the first matching id, and an id that is not present leaves the list unchanged.
        for (i in 0 until data.size) {
            if (data[i].id == contentId) {
                remove(i)
                break
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: LoanerItem) {
        //头像
        val ivHead = helper.getView<ImageView>(R.id.iv_avatar)
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(item.iHeaderUrl,
                ivHead, R.mipmap.ic_default_head2, R.mipmap.ic_default_head2)
        //姓名
        helper.setText(R.id.tv_name, item.iName)
        //去确认
        helper.addOnClickListener(R.id.tv_check)
        //删除
        helper.addOnClickListener(R.id.iv_delete)
    }
}
