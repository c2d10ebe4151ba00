/*
 * Binds CloseAccountActivity's phone and password fields and its close-account button. Debounced
 * clicks on that button and on the account protocol area go to the activity's one onClick method.
 * The protocol area has no field on the activity; it is found only to attach a listener, and is
 * held here so unbind can detach it.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class CloseAccountActivity_ViewBinding implements Unbinder {
  private CloseAccountActivity target;

  private View viewBtnCloseAccount;

  private View viewAccountProtocol;

  public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
    // The decor view is the lookup root, so this must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_close_account, "field 'mBtnCloseAccount' and method 'onClick'");
    target.mBtnCloseAccount = Utils.castView(view, R.id.btn_close_account, "field 'mBtnCloseAccount'", Button.class);
    viewBtnCloseAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click handler is bound, so the description names just the method; a missing id
    // still throws.
    view = Utils.findRequiredView(source, R.id.fl_account_protocol, "method 'onClick'");
    viewAccountProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Shares onClick with the close button, so the activity must tell them apart by the
        // clicked view's id.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloseAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnCloseAccount = null;

    // Both listeners are removed after the fields are nulled. The protocol view is reachable only
    // through this object, because the activity has no field for it.
    viewBtnCloseAccount.setOnClickListener(null);
    viewBtnCloseAccount = null;
    viewAccountProtocol.setOnClickListener(null);
    viewAccountProtocol = null;
  }
}
