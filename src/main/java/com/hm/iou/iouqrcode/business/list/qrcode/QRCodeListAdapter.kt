/*
 * Binds contract items into rows of a quick adapter. Each row shows the title, amount, borrower,
 * lender and creation time as text, plus a status icon and a right-hand menu button whose taps go
 * to the adapter's child-click listener. The constructor stores the given context in mContext.
 */
package com.hm.iou.iouqrcode.business.list.qrcode

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.list.contract.ContractItem

class QRCodeListAdapter(context: Context) : BaseQuickAdapter<ContractItem, BaseViewHolder>(R.layout.item_iouqrcode_contract) {


    init {
        mContext = context
    }

    override fun convert(helper: BaseViewHolder, item: ContractItem) {
        helper.setText(R.id.tv_main_title, item.getITitle())
        helper.setText(R.id.tv_amount, item.getAmount())
        helper.setText(R.id.tv_contract_borrower_name, item.getBorrowerName())
        helper.setText(R.id.tv_contract_lender_name, item.getLenderName())
        helper.setText(R.id.tv_create_time, item.getCreateTime())

        //图标资源为0时不显示图标
        if (item.getStatus() == 0) {
            helper.setVisible(R.id.iv_status, false)
        } else {
            helper.setVisible(R.id.iv_status, true)
            // getStatus() is passed straight to setImageResource, so it must be a drawable
            // resource id.
            helper.setImageResource(R.id.iv_status, item.getStatus())
        }

        helper.addOnClickListener(R.id.iv_menu_right)

    }
}
