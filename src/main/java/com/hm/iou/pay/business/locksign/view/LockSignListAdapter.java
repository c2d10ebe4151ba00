/*
 * Fills one lock-sign row per LockSignItem by copying each string getter into its TextView and
 * coloring the status text. The row layout must contain all six ids used here.
 */
package com.hm.iou.pay.business.locksign.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.pay.R;

public class LockSignListAdapter extends BaseQuickAdapter<LockSignItem, BaseViewHolder> {

    public LockSignListAdapter(Context context) {
        super(R.layout.home_item_lock_sign);
    }

    @Override
    protected void convert(BaseViewHolder holder, LockSignItem item) {
        holder.setText(R.id.tv_title, item.getITitle());
        holder.setText(R.id.tv_contract_id, item.getIContractId());
        holder.setText(R.id.tv_start_time, item.getIStartTime());
        holder.setText(R.id.tv_end_time, item.getIEndTime());
        holder.setText(R.id.tv_sign_num, item.getILockSignNum());
        holder.setText(R.id.tv_status_desc, item.getIStatusDesc());
        // The status color goes straight to the TextView, so getIStatusDescTextColor must return
        // an ARGB color value, not a color resource id.
        holder.setTextColor(R.id.tv_status_desc, item.getIStatusDescTextColor());
    }
}
