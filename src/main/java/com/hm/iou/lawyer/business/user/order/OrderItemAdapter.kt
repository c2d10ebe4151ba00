/*
 * Fills each row of the lawyer_item_order_list layout from an OrderItem, copying its text fields
 * and styling the status label.
 */
package com.hm.iou.lawyer.business.user.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R

class OrderItemAdapter : BaseQuickAdapter<OrderItem, BaseViewHolder>(R.layout.lawyer_item_order_list) {

    override fun convert(helper: BaseViewHolder?, item: OrderItem?) {
        // The base adapter's signature allows a null holder or item; in that case the row is left
        // as it was.
        if (helper != null && item != null) {
            helper.setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_status, item.getStatusText())
                .setText(R.id.tv_borrower_name, item.getBorrowerName())
                .setText(R.id.tv_amount_value, item.getAmount())
                .setText(R.id.tv_lawyer_name, item.getLawyerName())
                .setTextColor(R.id.tv_status, item.getTypeTextColor())
                .setBackgroundRes(R.id.tv_status, item.getStatusBackgroundRes())
        }
    }

}
