/*
 * Binds SelectSexActivity's two flag images and routes taps on the man, woman and submit views to
 * its onClick; unbind clears all of it.
 */
package com.hm.iou.game.business.launch.selectsex;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class SelectSexActivity_ViewBinding<T extends SelectSexActivity> implements Unbinder {
  protected T target;

  private View viewManItem;

  private View viewWomanItem;

  private View viewSubmit;

  /**
   * Each lookup throws if the view is missing or, for the images, has the wrong type; the
   * description string names the field or method in that error.
   */
  public SelectSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvSelectManFlag = Utils.findRequiredViewAsType(source, R.id.iv_man_select_flag, "field 'mIvSelectManFlag'", ImageView.class);
    target.mIvSelectWoManFlag = Utils.findRequiredViewAsType(source, R.id.iv_woman_select_flag, "field 'mIvSelectWoManFlag'", ImageView.class);
    viewManItem = Utils.findRequiredView(source, R.id.ll_man, "method 'onClick'");
    // The debouncing listener ignores a second tap that lands right after the first, so a quick
    // double tap reaches onClick once.
    viewManItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewWomanItem = Utils.findRequiredView(source, R.id.ll_woman, "method 'onClick'");
    viewWomanItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvSelectManFlag = null;
    target.mIvSelectWoManFlag = null;

    // Listeners are removed before the views are dropped, so the views no longer reference the
    // activity through them.
    viewManItem.setOnClickListener(null);
    viewManItem = null;
    viewWomanItem.setOnClickListener(null);
    viewWomanItem = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
