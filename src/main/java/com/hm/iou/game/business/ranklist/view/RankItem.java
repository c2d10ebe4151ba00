/*
 * Read-only view of one leaderboard row: rank, name, avatar URL and number.
 */
package com.hm.iou.game.business.ranklist.view;

/**
 * 排行榜中的一项
 */
public interface RankItem {

    long getIRank();

    String getIName();

    String getIHeaderUrl();

    long getINumber();
}
