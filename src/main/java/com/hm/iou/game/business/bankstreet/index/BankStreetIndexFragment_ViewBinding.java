/*
 * Finds the content FrameLayout in the fragment's layout and assigns it to mFlContent. unbind
 * clears the field and throws IllegalStateException if it is called a second time.
 */
package com.hm.iou.game.business.bankstreet.index;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class BankStreetIndexFragment_ViewBinding<T extends BankStreetIndexFragment> implements Unbinder {
  protected T target;

  public BankStreetIndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming mFlContent if the layout lacks this id or the view has another
    // type.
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
