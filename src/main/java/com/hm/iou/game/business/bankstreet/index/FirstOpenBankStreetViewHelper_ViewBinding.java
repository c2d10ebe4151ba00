/*
 * Binds the number text view and sends clicks on the open button to the helper's onClick through a
 * debouncing listener. unbind clears both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.hm.iou.game.business.bankstreet.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class FirstOpenBankStreetViewHelper_ViewBinding<T extends FirstOpenBankStreetViewHelper> implements Unbinder {
  protected T target;

  /**
   * Used only by unbind, to detach the listener; the helper has no field for this button.
   */
  private View openBankStreetView;

  public FirstOpenBankStreetViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // The error text names only the method, because the button is bound only for its clicks.
    view = Utils.findRequiredView(source, R.id.btn_open_bank_street, "method 'onClick'");
    openBankStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNumber = null;

    openBankStreetView.setOnClickListener(null);
    openBankStreetView = null;

    this.target = null;
  }
}
