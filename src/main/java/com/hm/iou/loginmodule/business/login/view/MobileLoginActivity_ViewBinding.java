/*
 * Looks up a MobileLoginActivity's mobile text view, password field and login button under a root
 * view, and routes taps on three views to one onViewClicked, which must tell them apart by the
 * clicked view. Each clickable view is also kept in a private field so unbind can detach its
 * listener, and unbind throws if called twice.
 */
package com.hm.iou.loginmodule.business.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.ShowHidePasswordEditText;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  private View viewTvMobile;

  private View viewBtnLogin;

  private View viewTvPasswordLogin;

  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // The view with id et_mobile is only required to be a TextView, so any TextView subclass in
    // the layout passes the cast.
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'mTvMobile' and method 'onViewClicked'");
    target.mTvMobile = Utils.castView(view, R.id.et_mobile, "field 'mTvMobile'", TextView.class);
    viewTvMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The password field has no click handler and is only assigned.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ShowHidePasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The activity gets no field for this view, so viewTvPasswordLogin is the only reference, and
    // unbind uses it.
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onViewClicked'");
    viewTvPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MobileLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind hit the check above.
    this.target = null;

    target.mTvMobile = null;
    target.etPassword = null;
    target.mBtnLogin = null;

    // Each listener is detached so no view keeps the cleared activity alive.
    viewTvMobile.setOnClickListener(null);
    viewTvMobile = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvPasswordLogin.setOnClickListener(null);
    viewTvPasswordLogin = null;
  }
}
