/*
 * Binds each shop item into a buy-list row: an HMGameNumber price, a buy button, a status text and
 * an icon. BLACK-channel rows show remaining stock right-aligned and disable buying at zero stock.
 * Other channels show their display text left-aligned with buying enabled.
 */
package com.hm.iou.game.business.buysell.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;
import com.hm.iou.game.dict.ShopGoodsChannel;
import com.hm.iou.game.widget.HMGameNumber;
import com.hm.iou.tools.ImageLoader;

public class ShopGoodsAdapter extends BaseQuickAdapter<ShopGoods, BaseViewHolder> {

    private Context context;

    public ShopGoodsAdapter(Context context) {
        super(R.layout.game_item_buysell_buy);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoods item) {
        HMGameNumber hmGameNumber=helper.getView(R.id.hm_number_price);
        // updateLayoutSize follows setNumber so the widget resizes to the new digit count.
        hmGameNumber.setNumber(item.getUnitPrice());
        hmGameNumber.updateLayoutSize();

        // Both branches set the button state and gravity explicitly, because recycled rows would
        // otherwise keep the last item's values.
        if (ShopGoodsChannel.BLACK.equals(item.getChannel())){
            int count=item.getRemaining();
            if (count == 0) {
                helper.getView(R.id.btn_buy_confirm).setEnabled(false);
            } else {
                helper.getView(R.id.btn_buy_confirm).setEnabled(true);
            }
            // Shows the remaining count inside fixed text, for example 3 becomes "剩余3个".
            helper.setText(R.id.tv_total_amount, String.valueOf("剩余"+count+"个"));
            TextView tv=helper.getView(R.id.tv_total_amount);
            tv.setGravity(Gravity.END);
        }else{
            helper.getView(R.id.btn_buy_confirm).setEnabled(true);
            helper.setText(R.id.tv_total_amount, item.getDisplayText());
            TextView tv=helper.getView(R.id.tv_total_amount);
            tv.setGravity(Gravity.START);
        }

        ImageView goodsImageView=helper.getView(R.id.iv_knapsack_icon);
        ImageLoader.getInstance(context).load("file://" +item.getImageUrl(), goodsImageView);
    }

}
