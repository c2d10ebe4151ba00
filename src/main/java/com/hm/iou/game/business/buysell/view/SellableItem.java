/*
 * Read-only view of a backpack item offered for sale: name, image, price, count.
 */
package com.hm.iou.game.business.buysell.view;

public interface SellableItem {

    String getIName();
    String getImageUrl();
    String getSubtitle();
    int getUnitPrice();
    long getCount();
}
