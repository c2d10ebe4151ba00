/*
 * Binds each package row's texts and a check icon, tracking one selected row by position. The
 * first row starts selected and is the only row that shows tv_wave.
 */
package com.hm.iou.iouqrcode.business.qj.create

import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.bean.PublishQJCodePackageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class QJPackageAdapter : BaseQuickAdapter<QJCodeItem, BaseViewHolder>(R.layout.qrcode_item_qj_package) {

    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: QJCodeItem) {

        helper.setText(R.id.tv_qj_code_amount, item.getIMoney())
        helper.setText(R.id.tv_name, item.getITitle())
        helper.setText(R.id.tv_desc, item.getIContent())

        if (selectedPosition == helper.layoutPosition) {
            helper.setImageResource(R.id.iv_checked, R.mipmap.iou_icon_select)
        } else {
            helper.setImageResource(R.id.iv_checked, R.mipmap.iou_icon_unselect)
        }
        helper.setVisible(R.id.tv_wave, helper.layoutPosition == 0)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row so the previously selected row's icon is reset.
        notifyDataSetChanged()
    }

    fun getSelectedPackage(): PublishQJCodePackageBean? {
        // An empty list returns null here, since selectedPosition defaults to 0 even when there
        // are no rows.
        if (data.isEmpty()) {
            return null
        }
        // The cast assumes the rows were filled with PublishQJCodePackageBean items.
        return getItem(selectedPosition) as PublishQJCodePackageBean?
    }

}
