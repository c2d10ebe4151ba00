/*
 * View contract for the home screen: top data, round messages, round-state reset and a next-day
 * completion callback.
 */
package com.hm.iou.game.home;

import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface HomeView extends GameView {

    void showTopData(HomeTopDataInfo homeGameInfo);

    void showRoundText(List<String> roundTextList);

    void resetRoundState();

    void onNextDayFinished();

}
