/*
 * Shows each TimeCardInfo as one row of the pay_item_time_card layout, putting its content in the
 * name text and its discounts in the price text.
 */
package com.hm.iou.pay.business.timecard.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.pay.R;
import com.hm.iou.pay.bank.TimeCardInfo;

public class TimeCardListAdapter extends BaseQuickAdapter<TimeCardInfo, BaseViewHolder> {

    public TimeCardListAdapter(Context context) {
        super(R.layout.pay_item_time_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeCardInfo item) {
        helper.setText(R.id.tv_tc_name, item.getTimeCardContent())
            .setText(R.id.tv_tc_price, item.getTimeCardDiscounts());
    }
}
