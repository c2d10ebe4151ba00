/*
 * Callbacks for the rank list screen: the presenter calls showLoading, then either hideLoading and
 * both rankings, each with the player's own entry, or showLoadFailed.
 */
package com.hm.iou.game.ranklist;

import com.hm.iou.game.business.ranklist.view.RankItem;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface RankListView extends GameView {

    void showLoading();

    void hideLoading();

    /**
     * 显示财力排行榜
     * @param rankList
     * @param rankItem
     */
    void showAssertsRank(List<RankItem> rankList, RankItem rankItem);

    /**
     * 显示诚信积分排行榜
     * @param creditRankList
     * @param rankItem
     */
    void showCreditRank(List<RankItem> creditRankList, RankItem rankItem);

    void showLoadFailed();
}
