/*
 * Empty interface that ReceiptCreateViewHelper implements. It declares no methods.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

public interface ReceiptCreateView {

}
