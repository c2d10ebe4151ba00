package com.hm.iou.game.business.buysell.view;

import com.hm.iou.game.dict.ShopGoodsChannel;

/**
 * Read-only view of a shop item for the buy list and dialog. Its channel decides whether remaining
 * stock applies.
 */
public interface ShopGoods {

    String getIName();
    String getImageUrl();
    String getSubtitle();
    int getUnitPrice();
    String getDisplayText();
    ShopGoodsChannel getChannel();

    /**
     * 数量为0，则不能购买
     * @return 若为0,则可理解为不可购买
     */
    int getRemaining();

}
