/*
 * Empty interface implemented by BackMoneyViewHelper; it declares no methods.
 */
package com.hm.iou.game.business.bankstreet.backmoney;

public interface IBackMoneyView {

}
