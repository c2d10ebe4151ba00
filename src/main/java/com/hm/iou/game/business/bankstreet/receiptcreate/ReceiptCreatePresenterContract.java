/*
 * Empty interface that ReceiptCreatePresenter implements. It declares no methods.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

public interface ReceiptCreatePresenterContract {

}
