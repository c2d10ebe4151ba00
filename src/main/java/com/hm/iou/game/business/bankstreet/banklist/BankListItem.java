/*
 * Row data the list reads; a quota of -1 or 0 changes how a row renders.
 */
package com.hm.iou.game.business.bankstreet.banklist;

public interface BankListItem {
    //银行名称
    String getName();

    //银行编码
    String getCode();

    //流水账额度
    int getQuota();

    //银行Logo的路径
    String getImageUrl();
}
