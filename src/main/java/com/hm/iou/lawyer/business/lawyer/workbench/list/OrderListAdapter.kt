/*
 * Fills each row of an order list from a LawyerConsultOrderListItem: avatar, name, time, order
 * type, price text, case description and status. The type label's text color and background depend
 * on whether the row is a consultation order.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.list

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.dict.OrderType
import com.hm.iou.tools.ImageLoader

class OrderListAdapter(context: Context) : BaseQuickAdapter<LawyerConsultOrderListItem, BaseViewHolder>(R.layout.lawyer_item_order_list) {

    /**
     * Sets the library's mContext at construction, so convert can pass it to ImageLoader.
     */
    init {
        mContext = context
    }

    override fun convert(helper: BaseViewHolder?, item: LawyerConsultOrderListItem?) {
        if (helper != null) {
            // A null item leaves the recycled row as it was, with no views bound.
            if(item == null){
                return
            }
            val ivHead = helper.getView<ImageView>(R.id.iv_icon)
            // The default avatar shows while loading and when the URL gives no image.
            ImageLoader.getInstance(mContext).loadWithPlaceholder(item.getAvatarUrl(), ivHead, R.mipmap.userinfo_ic_default_avatar)
            helper.setText(R.id.tv_title,item.getName())
            helper.setText(R.id.tv_time,item.getTime())
            helper.setText(R.id.tv_type,item.getOrderTypeDesc())
            helper.setText(R.id.tv_address,item.getPriceText())
            helper.setText(R.id.tv_content,item.getCaseDescription())
            helper.setText(R.id.tv_status,item.getStatusText())
            // The match is on the description string, not a type code. Only a Consult description
            // gets the consult color and shape; every other type gets the delivery style.
            if(OrderType.Consult.desc == item.getOrderTypeDesc()) {
               helper.setTextColor(R.id.tv_type, 0xFF6398CA.toInt())
                helper.setBackgroundRes(R.id.tv_type,R.drawable.lawyer_shape_consult_order)
            }else{
                helper.setTextColor(R.id.tv_type, 0xFFBF9E6E.toInt())
                helper.setBackgroundRes(R.id.tv_type,R.drawable.lawyer_shape_delive_order)
            }


        }
    }
}
