/*
 * Binds each HoldingInfo to one game_item_holding row: formatted amount, title, holding text, two
 * state icons and a thumbnail loaded from a local file path.
 */
package com.hm.iou.game.business.invest.view.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;
import com.hm.iou.tools.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class HoldingAdapter extends BaseQuickAdapter<HoldingInfo, BaseViewHolder> {

    /**
     * The "#,###" pattern groups thousands and drops decimals, so an amount of 1234567 shows as
     * "1,234,567".
     */
    NumberFormat amountFormat = new DecimalFormat("#,###");

    public HoldingAdapter() {
        super(R.layout.game_item_holding);
    }

    @Override
    protected void convert(BaseViewHolder helper, HoldingInfo item) {

        helper.setText(R.id.tv_amount, amountFormat.format(item.getAmount()));
        helper.setText(R.id.tv_title, item.getTitle());
        // The text is built from the set count and credit score, not from getDescription.
        helper.setText(R.id.tv_description, String.format("持有%d套（信用达到%d分）", item.getSetCount(), item.getCreditScore()));
        helper.setImageResource(R.id.hmgv_buy, item.isChecked() ? R.drawable.game_ic_checked : R.drawable.game_ic_unchecked);
        helper.setImageResource(R.id.hmgv_sale, item.isRenewable() ? R.drawable.game_ic_renew : R.drawable.game_ic_unrenew);
        // Registering both icons as child click targets lets the item-child click listener tell
        // them apart by view id.
        helper.addOnClickListener(R.id.hmgv_buy);
        helper.addOnClickListener(R.id.hmgv_sale);

        ImageLoader.getInstance(mContext).load("file://" + item.getImagePath(), (ImageView) helper.getView(R.id.iv));
    }
}
