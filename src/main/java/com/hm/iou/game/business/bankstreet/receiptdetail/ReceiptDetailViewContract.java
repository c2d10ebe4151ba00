/*
 * Declares no methods; ReceiptDetailViewHelper implements it as its view contract.
 */
package com.hm.iou.game.business.bankstreet.receiptdetail;

public interface ReceiptDetailViewContract {

}
