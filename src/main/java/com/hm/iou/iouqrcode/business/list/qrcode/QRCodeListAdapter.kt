package com.hm.iou.iouqrcode.business.list.qrcode

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.business.list.contract.ContractItem

class QRCodeListAdapter(context: Context) : BaseQuickAdapter<ContractItem, BaseViewHolder>(R.layout.item_iouqrcode_contract) {


    /**
     * BaseQuickAdapter keeps its own mContext; setting it here makes it usable before any view
     * holder is created.
     */
    init {
        mContext = context
    }

    override fun convert(helper: BaseViewHolder, item: ContractItem) {
        helper.setText(R.id.tv_main_title, item.iTitle)
        helper.setText(R.id.tv_amount, item.amount)
        helper.setText(R.id.tv_contract_borrower_name, item.borrowerName)
        helper.setText(R.id.tv_contract_lender_name, item.lenderName)
        helper.setText(R.id.tv_create_time, item.createTime)

        //图标资源为0时不显示图标
        if (item.status == 0) {
            helper.setVisible(R.id.iv_status, false)
        } else {
            helper.setVisible(R.id.iv_status, true)
            helper.setImageResource(R.id.iv_status, item.status)
        }

        helper.addOnClickListener(R.id.iv_menu_right)

    }
}
