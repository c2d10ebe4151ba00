package com.hm.iou.game.business.bankstreet.bankdetail;

/**
 * 银行详情
 */
public interface IBankDetailPresenter {
}
