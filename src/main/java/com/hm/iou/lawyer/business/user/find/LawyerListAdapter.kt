/*
 * Binds each LawyerListItem into a row of the lawyer_item_find_item layout. ImageLoader loads the
 * avatar and uses the default avatar both as placeholder and on error. The name, practice years,
 * firm and location are then set as text, and the service charge and lawyer id are not shown.
 */
package com.hm.iou.lawyer.business.user.find

import android.content.Context
import android.widget.ImageView

import com.hm.iou.lawyer.R
import com.hm.iou.tools.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class LawyerListAdapter(private val mContext: Context) : BaseQuickAdapter<LawyerListItem, BaseViewHolder>(R.layout.lawyer_item_find_item) {

    override fun convert(helper: BaseViewHolder?, item: LawyerListItem?) {
        // A null holder or item leaves the row unchanged.
        if (helper == null || item == null) {
            return
        }
        ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(item.getAvatar(),
            helper.getView<ImageView>(R.id.iv_lawyer),
            R.drawable.lawyer_ic_avatar_default,
            R.drawable.lawyer_ic_avatar_default)

        helper.setText(R.id.tv_name, item.getName())
        helper.setText(R.id.tv_exec_lawyer_year, item.getPracticeYears())
        helper.setText(R.id.tv_lawyer_firm, item.getLawFirm())
        helper.setText(R.id.tv_location, item.getLocation())
    }

}
