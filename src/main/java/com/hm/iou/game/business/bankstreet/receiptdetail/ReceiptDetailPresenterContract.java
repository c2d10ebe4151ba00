/*
 * Declares no methods; ReceiptDetailPresenter implements it as its presenter contract.
 */
package com.hm.iou.game.business.bankstreet.receiptdetail;

public interface ReceiptDetailPresenterContract {

}
