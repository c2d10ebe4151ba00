/*
 * A marker type with no methods; BankListViewHelper implements it.
 */
package com.hm.iou.game.business.bankstreet.banklist;

public interface BankListView {
}
