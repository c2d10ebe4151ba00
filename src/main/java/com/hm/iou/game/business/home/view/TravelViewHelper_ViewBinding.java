/*
 * Connects TravelViewHelper to its layout. It binds the description label and the next button, and
 * routes clicks on that button through a debouncing listener to onClick. unbind sets both fields
 * to null, which the delayed null check in showTravelInfo relies on, and it throws if called
 * twice.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class TravelViewHelper_ViewBinding<T extends TravelViewHelper> implements Unbinder {
  protected T target;

  private View viewNext;

  public TravelViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTravelDesc = Utils.findRequiredViewAsType(source, R.id.tv_travel_desc, "field 'mTvTravelDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_view_travel, "field 'mIvNext' and method 'onClick'");
    // The next button is both a field and a click source, so it is found once and then cast to
    // HMGameImageView.
    target.mIvNext = Utils.castView(view, R.id.iv_next_view_travel, "field 'mIvNext'", HMGameImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTravelDesc = null;
    target.mIvNext = null;

    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
