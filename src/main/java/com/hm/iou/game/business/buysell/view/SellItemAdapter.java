/*
 * Binds each sellable item into a list row. The row shows a localized price label followed by the
 * unit price with thousands grouping, the held count, and an icon loaded from a local file path.
 */
package com.hm.iou.game.business.buysell.view;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;
import com.hm.iou.tools.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SellItemAdapter extends BaseQuickAdapter<SellableItem, BaseViewHolder> {
    private Context context;

    public SellItemAdapter(Context context) {
        super(R.layout.game_item_buysell_sell);
        this.context = context;
        priceLabel = this.context.getString(R.string.this_price);
    }

    /**
     * "#,###" groups digits by thousands with the locale's separator, for example 1234567 becomes
     * "1,234,567" where the separator is a comma; negative prices keep the minus sign.
     */
    NumberFormat priceFormat = new DecimalFormat("#,###");
    private String priceLabel;

    @Override
    protected void convert(BaseViewHolder helper, SellableItem item) {

        helper.setText(R.id.tv_price, priceLabel + priceFormat.format(item.getUnitPrice()));
        helper.setText(R.id.tv_nums, String.valueOf(item.getCount()));

        ImageView knapsackItemImg=helper.getView(R.id.iv_knapsack_icon);
        ImageLoader.getInstance(context).load("file://" +item.getImageUrl(), knapsackItemImg);

    }
}
