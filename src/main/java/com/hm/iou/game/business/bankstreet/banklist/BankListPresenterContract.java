/*
 * A marker type with no members; BankListPresenter implements it but gains no methods from it.
 */
package com.hm.iou.game.business.bankstreet.banklist;

public interface BankListPresenterContract {
}
