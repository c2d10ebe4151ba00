/*
 * Supplies the texts and colors that one history row shows.
 */
package com.hm.iou.pay.business.history.view;

public interface HistoryEntryItem {

    String getTime();

    String getType();

    int getTypeTextColor();

    int getTimeTextColor();

}
