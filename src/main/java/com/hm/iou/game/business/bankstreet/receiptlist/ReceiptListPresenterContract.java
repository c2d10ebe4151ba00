/*
 * Declares no methods; ReceiptListPresenter implements it as its presenter contract.
 */
package com.hm.iou.game.business.bankstreet.receiptlist;

public interface ReceiptListPresenterContract {

}
