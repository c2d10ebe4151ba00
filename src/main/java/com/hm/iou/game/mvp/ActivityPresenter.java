/*
 * Abstract presenter base for activities; it ties BasePresenter to a GameView type and adds no
 * behaviour.
 */
package com.hm.iou.game.mvp;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;

public abstract class ActivityPresenter<T extends GameView> extends BasePresenter<T> {

    public ActivityPresenter(Context context, T view) {
        super(context, view);
    }
}
