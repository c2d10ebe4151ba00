/*
 * Presenter half of BaseCustomView. It keeps the holder, the GameView and the holder's context.
 * Subclasses supply onDestroy, which BaseCustomView.destroy calls.
 */
package com.hm.iou.game.mvp;

import android.content.Context;

public abstract class ViewPresenter<H extends BaseCustomView, T extends GameView> {

    protected Context context;
    protected H holder;
    protected T view;


    public ViewPresenter(H holder, T view) {
        // The context is read from the holder, so the holder must not be null.
        this.context = holder.getContext();
        this.holder = holder;
        this.view = view;
    }

    public abstract void onDestroy();
}
