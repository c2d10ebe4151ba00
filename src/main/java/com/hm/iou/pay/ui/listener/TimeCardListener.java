/*
 * Callbacks for a tap on a time-card item and for a long press, which passes the item's package
 * id.
 */
package com.hm.iou.pay.ui.listener;

/**
 * 次卡条目点击、长按
 */
public interface TimeCardListener {

    void onItemClick();

    void onItemLongClick(String packageId);
}
