/*
 * Fills an InputMobileActivity's mobile field and next button with views found under a root view,
 * and sends taps on the next button to the activity's onViewClicked. The constructor does all
 * lookups and listener setup, and unbind undoes them and may run only once.
 */
package com.hm.iou.loginmodule.business.login.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.MobileInputEditText;

public class InputMobileActivity_ViewBinding implements Unbinder {
  private InputMobileActivity target;

  private View viewBtnNext;

  /**
   * The window's decor view is the search root, so the activity's layout must already be set when
   * this runs.
   */
  public InputMobileActivity_ViewBinding(InputMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputMobileActivity_ViewBinding(final InputMobileActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", MobileInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // The debouncing listener drops a tap that comes while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputMobileActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mBtnNext = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
