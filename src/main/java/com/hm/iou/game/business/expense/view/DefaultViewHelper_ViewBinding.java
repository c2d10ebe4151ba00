/*
 * Binds DefaultViewHelper's goods list into its field and routes taps on the close icon to its
 * onClick through a debouncing listener. unbind reverses both bindings, and a second unbind call
 * throws.
 */
package com.hm.iou.game.business.expense.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class DefaultViewHelper_ViewBinding<T extends DefaultViewHelper> implements Unbinder {
  protected T target;

  private View closeView;

  public DefaultViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the current one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, so a repeated unbind fails fast
    // instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvType = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
