/*
 * RecyclerView adapter that binds each GoodsItem to the item_goods layout, setting two image
 * resources and one text view from the item's getters.
 */
package com.hm.iou.game.goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;

public class GoodsAdapter extends BaseQuickAdapter<GoodsItem, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsItem item) {
        helper.setImageResource(R.id.iv_title_icon, item.getFirstImageRes());
        helper.setImageResource(R.id.iv_title, item.getSecondImageRes());
        helper.setText(R.id.tv_content, item.getText());
    }
}
