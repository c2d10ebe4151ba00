/*
 * Lists purchasable packages with one highlighted choice by adapter position, as the coupon list
 * does; -1 means none. An amount of 0 shows "免费" (free) and hides the unit. A discount badge
 * appears only when the discount type is non-zero and its value is neither empty nor "0". Taps on
 * a row's root go to the caller's child-click listener.
 */
package com.hm.iou.create.business.comm;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.create.R;

public class PackageAdapter extends BaseQuickAdapter<PackageAdapter.BusinessSelectItemBean, BaseViewHolder> {

    /**
     * setDetail is part of the contract but is not called in this adapter.
     */
    public interface BusinessSelectItemBean {

        int getAmount();

        int getReduceType();

        String getPriceText();

        String getTitle();

        String getReduceValue();

        String getPackageId();

        void setDetail(String detail, String url);
    }

    private int selectedPosition = -1;

    public PackageAdapter() {
        super(R.layout.cn_item_select_business_package);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSelectItemBean item) {
        if (item.getAmount() == 0) {
            helper.setText(R.id.tv_price_business_select_item, "免费");
            helper.setGone(R.id.tv_unit_business_select_item, false);
        } else {
            helper.setText(R.id.tv_price_business_select_item, item.getPriceText());
            helper.setGone(R.id.tv_unit_business_select_item, true);
        }
        helper.setText(R.id.tv_title_business_select_item, item.getTitle());
        if (item.getReduceType() == 0 || TextUtils.isEmpty(item.getReduceValue()) || "0".equals(item.getReduceValue())) {
            helper.setGone(R.id.tv_reduce_amount, false);
        } else {
            helper.setGone(R.id.tv_reduce_amount, true);
            // The spaces pad the badge, so a value of "5" shows " 减5 ".
            helper.setText(R.id.tv_reduce_amount, " 减" + item.getReduceValue() + " ");
        }
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setImageResource(R.id.iv_check_business_select_item, R.mipmap.cn_ic_selector_checked);
            helper.setBackgroundColor(R.id.ll_select_item, 0xFFF1F4F8);
        } else {
            helper.setImageResource(R.id.iv_check_business_select_item, R.mipmap.cn_ic_selector_uncheck);
            helper.setBackgroundColor(R.id.ll_select_item, 0);
        }
        helper.addOnClickListener(R.id.ll_select_item);


    }
}
