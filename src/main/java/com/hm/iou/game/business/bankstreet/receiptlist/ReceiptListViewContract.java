/*
 * Declares no methods; ReceiptListViewHelper implements it as its view contract.
 */
package com.hm.iou.game.business.bankstreet.receiptlist;

public interface ReceiptListViewContract {

}
