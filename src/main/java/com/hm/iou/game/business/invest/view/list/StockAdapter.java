/*
 * Renders each StockInfo2 as a game_item_stock row with name, price, change and held count, and
 * enables or grays the buy and sell buttons. Buy depends on the coin balance given through
 * setCoins, sell on whether any shares are held. setCoins does not refresh the list, so rows
 * already bound keep their old buy state until they are bound again.
 */
package com.hm.iou.game.business.invest.view.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;
import com.hm.iou.game.dict.StockLiftType;
import com.hm.iou.game.widget.HMGameImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StockAdapter extends BaseQuickAdapter<StockInfo2, BaseViewHolder> {

    /**
     * Two fixed decimals: a price of 12.5 shows as "12.50".
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Stays 0 until setCoins is called, which grays buy for any positive price.
     */
    private long coins;

    public StockAdapter() {
        super(R.layout.game_item_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo2 item) {
        helper.setText(R.id.tv_name, item.getStockName());
        helper.setText(R.id.tv_price, priceFormat.format(item.getPrice()));
        helper.setTextColor(R.id.tv_price, item.getLiftType().getColor());
        // Only REDUCE shows the down arrow; any other lift type shows the up arrow.
        if (StockLiftType.REDUCE.equals(item.getLiftType())) {
            helper.setImageResource(R.id.iv_change, R.drawable.game_ic_down);
        } else {
            helper.setImageResource(R.id.iv_change, R.drawable.game_ic_up);
        }
        helper.setText(R.id.tv_change, priceFormat.format(item.getChangePercent()));
        helper.setText(R.id.tv_count, String.valueOf(item.getHoldCount()));
        HMGameImageView hmgvBuy = helper.getView(R.id.hmgv_buy);
        HMGameImageView hmgvSale = helper.getView(R.id.hmgv_sale);
        hmgvBuy.setStateResources(R.drawable.game_ic_app_btn_buy_normal, R.drawable.game_ic_app_btn_buy_disable,
                String.format("至少需要%S金币", item.getPrice()));
        hmgvSale.setStateResources(R.drawable.game_ic_app_btn_sale_normal, R.drawable.game_ic_app_btn_sale_disable,
                "请先购买该股票");
        // Example: a price of 12.50 with 10 coins grays buy, while a price of 10.00 with 10 coins
        // enables it because equality passes.
        if (item.getPrice() > coins) {
            hmgvBuy.setGrayStatus(true);
        } else {
            hmgvBuy.setGrayStatus(false);
        }

        if (item.getHoldCount() <= 0) {
            hmgvSale.setGrayStatus(true);
        } else {
            hmgvSale.setGrayStatus(false);
        }
        helper.addOnClickListener(R.id.hmgv_buy);
        helper.addOnClickListener(R.id.hmgv_sale);
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }
}
