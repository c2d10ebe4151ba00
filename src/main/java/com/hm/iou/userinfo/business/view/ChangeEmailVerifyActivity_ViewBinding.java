/*
 * Binds the email and password inputs and the check-password button of ChangeEmailVerifyActivity,
 * passing debounced button taps to onClick(View). Lookups happen once in the constructor. unbind()
 * nulls the fields, removes the listener and throws if called again.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class ChangeEmailVerifyActivity_ViewBinding implements Unbinder {
  private ChangeEmailVerifyActivity target;

  private View viewCheckPassword;

  public ChangeEmailVerifyActivity_ViewBinding(ChangeEmailVerifyActivity target) {
    // The window's decor view is used as root, which requires the layout to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailVerifyActivity_ViewBinding(final ChangeEmailVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The id must be present and castable to Button, or binding stops here with an exception.
    view = Utils.findRequiredView(source, R.id.btn_check_password, "field 'mBtnCheckPassword' and method 'onClick'");
    target.mBtnCheckPassword = Utils.castView(view, R.id.btn_check_password, "field 'mBtnCheckPassword'", Button.class);
    viewCheckPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnCheckPassword = null;

    // The anonymous listener holds the activity, so detaching it keeps the button from retaining a
    // cleared activity.
    viewCheckPassword.setOnClickListener(null);
    viewCheckPassword = null;
  }
}
