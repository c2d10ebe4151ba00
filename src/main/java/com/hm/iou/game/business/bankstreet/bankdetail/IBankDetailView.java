/*
 * Empty interface implemented by BankDetailViewHelper; it declares no methods.
 */
package com.hm.iou.game.business.bankstreet.bankdetail;

public interface IBankDetailView {

}
