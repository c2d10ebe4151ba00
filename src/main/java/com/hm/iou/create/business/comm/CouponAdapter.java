/*
 * Lists coupons with one highlighted choice, tracked by adapter position. Here -1 means nothing is
 * selected, and setSelectedPosition rebinds every row so the old row loses its highlight. Each
 * row's root is registered for child clicks, so the caller's child-click listener receives taps
 * and decides the selection.
 */
package com.hm.iou.create.business.comm;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.create.R;

public class CouponAdapter extends BaseQuickAdapter<CouponAdapter.CouponItem, BaseViewHolder> {

    private int selectedPosition = -1;

    public interface CouponItem {
        boolean isValid();

        String getValue();

        String getLabel();

        String getKey();

        String getExtra();
    }

    public CouponAdapter() {
        super(R.layout.cn_item_select_coupon);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItem item) {
        // For an invalid coupon, setVisible(false) hides the currency and the value. The label and
        // selector still show.
        if (!item.isValid()) {
            helper.setVisible(R.id.tv_currency_coupon_item, false);
            helper.setVisible(R.id.tv_value_coupon_item, false);
        } else {
            helper.setText(R.id.tv_value_coupon_item, item.getValue());
            helper.setVisible(R.id.tv_currency_coupon_item, true);
            helper.setVisible(R.id.tv_value_coupon_item, true);
            TextView valueView = (TextView) helper.getView(R.id.tv_value_coupon_item);
            // Long values get a smaller font: "1000" is drawn at 16dp and "500" at 24dp.
            if (item.getValue() != null && item.getValue().length() >= 4) {
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }
        }
        helper.setText(R.id.tv_label_coupon_item, item.getLabel());
        if (item.isValid()) {
            // The extra text, such as an expiry, is shown only for valid coupons. For invalid ones
            // the view is removed from the layout.
            helper.setGone(R.id.tv_expire_date_coupon_item, true);
            helper.setText(R.id.tv_expire_date_coupon_item, item.getExtra());
        } else {
            helper.setGone(R.id.tv_expire_date_coupon_item, false);
        }
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setImageResource(R.id.iv_selector_coupon_item, R.mipmap.cn_ic_selector_checked);
            // Selected rows get a light tint; 0 clears it to transparent for unselected rows.
            helper.setBackgroundColor(R.id.ll_coupon_item, 0xFFF1F4F8);
        } else {
            helper.setImageResource(R.id.iv_selector_coupon_item, R.mipmap.cn_ic_selector_uncheck);
            helper.setBackgroundColor(R.id.ll_coupon_item, 0);
        }
        helper.addOnClickListener(R.id.ll_coupon_item);
    }
}
