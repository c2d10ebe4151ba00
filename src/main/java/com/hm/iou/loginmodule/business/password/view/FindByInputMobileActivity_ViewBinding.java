/*
 * Looks up FindByInputMobileActivity's mobile-number field and find button under a root view, and
 * sends debounced button clicks to the activity's onViewClicked. The constructor fills the
 * activity's fields and sets the listener. unbind undoes both and may run only once.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.MobileInputEditText;

public class FindByInputMobileActivity_ViewBinding implements Unbinder {
  private FindByInputMobileActivity target;

  /**
   * Kept apart from target.mBtnFind so unbind can still detach the listener after the activity's
   * fields are nulled.
   */
  private View viewBtnFind;

  public FindByInputMobileActivity_ViewBinding(FindByInputMobileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindByInputMobileActivity_ViewBinding(final FindByInputMobileActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", MobileInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'mBtnFind' and method 'onViewClicked'");
    target.mBtnFind = Utils.castView(view, R.id.btn_find, "field 'mBtnFind'", Button.class);
    viewBtnFind = view;
    // Butterknife's debouncing listener suppresses rapid repeat taps, so one burst of clicks
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindByInputMobileActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.mBtnFind = null;

    viewBtnFind.setOnClickListener(null);
    viewBtnFind = null;
  }
}
