/*
 * Binds purchasable package entries to rows and checks one by adapter position, like the coupon
 * list: setSelectedPosition rebinds every row, and convert registers the row container for child
 * clicks.
 */
package com.hm.iou.create.business.comm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.create.R;

/**
 * 购买签章次数的套餐列表
 */
public class PayPackageListAdapter extends BaseQuickAdapter<PayPackageListAdapter.BusinessSelectItemBean, BaseViewHolder> {

    /**
     * Rows read only getMoney, getMoneyText and getItemName; the other members are not used here.
     */
    public interface BusinessSelectItemBean {

        void setTitle(String parentId, String title);

        String getItemName();

        /**
         * 单位：分
         */
        int getMoney();

        String getTitle();

        /**
         * 单位：元
         */
        String getMoneyText();

        int getPosition();

        String getPackageId();
    }

    private int selectedPosition = -1;

    public PayPackageListAdapter() {
        super(R.layout.cn_item_select_business_package);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSelectItemBean item) {
        // Free is decided from the amount in fen, so only exactly 0 shows 免费 and hides the unit;
        // e.g. 1 fen still shows its yuan text.
        if (item.getMoney() == 0) {
            helper.setText(R.id.tv_price_business_select_item, "免费");
            helper.setGone(R.id.tv_unit_business_select_item, false);
        } else {
            helper.setText(R.id.tv_price_business_select_item, item.getMoneyText());
            helper.setGone(R.id.tv_unit_business_select_item, true);
        }
        helper.setText(R.id.tv_title_business_select_item, item.getItemName());
        // The reduction label is always removed for packages.
        helper.setGone(R.id.tv_reduce_amount, false);
        // Compared with the holder's adapter position, so the starting -1 checks nothing.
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
