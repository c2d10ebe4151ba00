/*
 * Abstract presenter base for fragments; it ties BasePresenter2 to a GameView type and adds no
 * behaviour.
 */
package com.hm.iou.game.mvp;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;

public abstract class FragmentPresenter<T extends GameView> extends BasePresenter2<T> {

    public FragmentPresenter(Context context, T view) {
        super(context, view);
    }
}
