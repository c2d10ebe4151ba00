/*
 * Looks up ResetLoginPsdActivity's password field and OK button under a root view, and sends
 * debounced OK-button clicks to the activity's onClick. unbind nulls both fields and detaches the
 * listener, and fails on a second call.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.ShowHidePasswordEditText;

public class ResetLoginPsdActivity_ViewBinding implements Unbinder {
  private ResetLoginPsdActivity target;

  /**
   * Held separately from target.mBtnOk so the listener can be cleared after the fields are nulled.
   */
  private View viewBtnOk;

  public ResetLoginPsdActivity_ViewBinding(ResetLoginPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetLoginPsdActivity_ViewBinding(final ResetLoginPsdActivity target, View source) {
    this.target = target;

    View view;
    // The et_psd view must be a ShowHidePasswordEditText, otherwise the typed lookup fails at bind
    // time.
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", ShowHidePasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    // The listener captures the final target, so it keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetLoginPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPsd = null;
    target.mBtnOk = null;

    // Runs after the fields are nulled, which works because the button is reached through
    // viewBtnOk rather than the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
