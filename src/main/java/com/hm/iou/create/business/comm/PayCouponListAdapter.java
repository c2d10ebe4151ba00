/*
 * Binds any CouponItem implementation to a row and checks one row by adapter position. The host
 * picks the row through setSelectedPosition and listens for child clicks on the row container,
 * which convert registers.
 */
package com.hm.iou.create.business.comm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.create.R;

/**
 * 费用优惠（优惠券）列表，最后一项为“暂不使用优惠券”
 */
public class PayCouponListAdapter extends BaseQuickAdapter<PayCouponListAdapter.CouponItem, BaseViewHolder> {

    public interface CouponItem {

        String getCouponId();

        String getCouponName();

        String getReducedPrice();

        boolean isUsable();

        String getExpiryText();
    }

    /**
     * -1 leaves every row unchecked.
     */
    private int selectedPosition = -1;

    public PayCouponListAdapter() {
        super(R.layout.cn_item_select_coupon);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds the whole list so the previously checked row clears too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItem item) {
        // 不可用的一项（不使用优惠券）不显示金额和有效期
        helper.setVisible(R.id.tv_currency_coupon_item, item.isUsable());
        // setVisible hides without removing, so the amount keeps its space and names stay aligned.
        helper.setVisible(R.id.tv_value_coupon_item, item.isUsable());
        helper.setText(R.id.tv_value_coupon_item, item.getReducedPrice());
        helper.setText(R.id.tv_label_coupon_item, item.getCouponName());
        // The expiry line, by contrast, is removed from layout for an unusable item.
        helper.setGone(R.id.tv_expire_date_coupon_item, item.isUsable());
        helper.setText(R.id.tv_expire_date_coupon_item, item.getExpiryText());
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setImageResource(R.id.iv_selector_coupon_item, R.mipmap.cn_ic_selector_checked);
            helper.setBackgroundColor(R.id.ll_coupon_item, 0xFFF1F4F8);
        } else {
            helper.setImageResource(R.id.iv_selector_coupon_item, R.mipmap.cn_ic_selector_uncheck);
            helper.setBackgroundColor(R.id.ll_coupon_item, 0);
        }
        // Taps come through the adapter's child-click callback, not item click.
        helper.addOnClickListener(R.id.ll_coupon_item);
    }
}
