/*
 * Looks up the fragment's content frame in the inflated layout and assigns it to mFlContent.
 * unbind clears it again and throws if the bindings are already cleared.
 */
package com.hm.iou.game.business.expense.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class ExpenseFragment_ViewBinding<T extends ExpenseFragment> implements Unbinder {
  protected T target;

  public ExpenseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlContent = null;

    this.target = null;
  }
}
