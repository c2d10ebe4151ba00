/*
 * Connects CheckSignPsdActivity's fields and its click handler to views under a given root, and
 * releases them again. The constructor looks up the forgot-password text and the code input, and
 * unbind undoes that once.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

public class CheckSignPsdActivity_ViewBinding<T extends CheckSignPsdActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects that null.
   */
  protected T target;

  /**
   * Kept separately so unbind can remove the listener after the activity's field is cleared.
   */
  private View viewForgetPassword;

  public CheckSignPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    // The debounced listener stops a rapid double tap from opening the recovery flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.inputCodeView, "field 'mInputCodeView'", HMInputCodeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvForgetPassword = null;
    target.mInputCodeView = null;

    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;

    this.target = null;
  }
}
