/*
 * Base for a view holder paired with a ViewPresenter. The constructor inflates the layout, binds
 * the ButterKnife fields, creates the presenter and then calls initView. destroy forwards to the
 * presenter's onDestroy.
 */
package com.hm.iou.game.mvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Description: 自定义View及Presenter的基类
 */

public abstract class BaseCustomView<P extends ViewPresenter, T extends GameView> {

    protected Context context;
    protected T view;
    protected P presenter;
    private View rootView;

    public BaseCustomView(Context mContext, T view) {
        this.context = mContext;
        this.view = view;
        // getLayoutId, createPresenter and initView are called from this constructor. A subclass's
        // own field initializers therefore have not yet run when these calls happen.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, this.rootView);
        // The presenter is created after binding, so its constructor can call getContext. initView
        // runs last, once both the views and the presenter are ready.
        this.presenter = createPresenter();
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract P createPresenter();

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
