/*
 * Binds GameOverActivity's status bar placeholder and its three text views. It also routes both
 * buttons to the single onClick(View), which tells them apart by view id. Each button keeps a
 * reference to its view so unbind can detach the listeners. unbind nulls every field and throws if
 * called twice.
 */
package com.hm.iou.game.business.gameover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class GameOverActivity_ViewBinding<T extends GameOverActivity> implements Unbinder {
  protected T target;

  private View homeAgainView;

  private View backAgainView;

  public GameOverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_invest, "field 'mTvTotal'", TextView.class);
    // Both buttons share one target method; passing v lets onClick branch on its id.
    view = Utils.findRequiredView(source, R.id.btn_home_again, "method 'onClick'");
    homeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_again, "method 'onClick'");
    backAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewStatusBar = null;
    target.mTvTitle = null;
    target.mTvMsg = null;
    target.mTvTotal = null;

    // The listeners are removed before the views are dropped, so a click after unbind cannot reach
    // the target.
    homeAgainView.setOnClickListener(null);
    homeAgainView = null;
    backAgainView.setOnClickListener(null);
    backAgainView = null;

    this.target = null;
  }
}
