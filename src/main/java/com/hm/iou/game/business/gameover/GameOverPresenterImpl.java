/*
 * Presenter for the game-over screen that only passes its context and view to BasePresenter and
 * adds no behavior of its own.
 */
package com.hm.iou.game.business.gameover;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;

public class GameOverPresenterImpl extends BasePresenter<GameOverView> implements GameOverPresenter {

    public GameOverPresenterImpl(Context context, GameOverView view) {
        super(context, view);
    }
}
