/*
 * Binds each WorkBenchItem into one grid cell. The icon and the label come from the item's
 * ModelType name, and an unread badge shows countText only when hasCount is true.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R
import com.hm.iou.uikit.HMDotTextView

class WorkBenchAdapter : BaseQuickAdapter<WorkBenchItem, BaseViewHolder>(R.layout.lawyer_item_grid_lawyer_workbench) {

    override fun convert(helper: BaseViewHolder?, item: WorkBenchItem?) {
        if (null == helper || null == item) {
            return
        }
        helper.setImageResource(R.id.iv_lawyer_item_workbench_icon, item.iconRes)
        helper.setText(R.id.tv_lawyer_item_workbench_label, item.modelType.modelName)
        // Visibility is set in both branches so a reused cell never keeps a badge from a previous
        // item.
        if (item.hasCount()) {
            helper.setVisible(R.id.tv_lawyer_item_workbench_unread, true)
            helper.getView<HMDotTextView>(R.id.tv_lawyer_item_workbench_unread).text = item.countText
        }else {
            helper.setVisible(R.id.tv_lawyer_item_workbench_unread, false)
        }
    }
}
