package com.hm.iou.game.business.bankstreet.backmoney;

/**
 * 游戏中的还款
 */
public interface IBackMoneyPresenter{
}
