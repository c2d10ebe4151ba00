/*
 * Adds no members to GamePresenter; the index presenter implements it.
 */
package com.hm.iou.game.business.bankstreet.index;

import com.hm.iou.game.mvp.GamePresenter;

public interface BankStreetIndexPresenterContract extends GamePresenter {

}
