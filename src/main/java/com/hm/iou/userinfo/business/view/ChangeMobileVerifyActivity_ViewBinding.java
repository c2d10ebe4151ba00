/*
 * Binds ChangeMobileVerifyActivity's top bar, phone and password fields, and check-password button
 * from its layout. Debounced clicks on that button go to the activity's onClick. The button view
 * is also held here so unbind can remove its listener after nulling the activity's fields.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class ChangeMobileVerifyActivity_ViewBinding implements Unbinder {
  private ChangeMobileVerifyActivity target;

  private View viewBtnCheckPassword;

  public ChangeMobileVerifyActivity_ViewBinding(ChangeMobileVerifyActivity target) {
    // Looks up views under the decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileVerifyActivity_ViewBinding(final ChangeMobileVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The button is fetched once as a plain View, then cast for the field and reused to register
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_check_password, "field 'mBtnCheckPassword' and method 'onClick'");
    target.mBtnCheckPassword = Utils.castView(view, R.id.btn_check_password, "field 'mBtnCheckPassword'", Button.class);
    viewBtnCheckPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileVerifyActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnCheckPassword = null;

    // Clears the listener, whose closure holds the activity, so the button no longer keeps the
    // activity reachable.
    viewBtnCheckPassword.setOnClickListener(null);
    viewBtnCheckPassword = null;
  }
}
