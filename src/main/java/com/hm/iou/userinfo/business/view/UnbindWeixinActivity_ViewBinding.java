/*
 * Butter Knife view binding for UnbindWeixinActivity. The constructor finds the top bar, the
 * password field and the check-password button in the given view tree and writes them into the
 * activity's fields. It also attaches a debouncing click listener that forwards to the activity's
 * onClick. unbind clears those fields and the listener and may run only once.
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

public class UnbindWeixinActivity_ViewBinding implements Unbinder {
  private UnbindWeixinActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View checkPasswordView;

  public UnbindWeixinActivity_ViewBinding(UnbindWeixinActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UnbindWeixinActivity_ViewBinding(final UnbindWeixinActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_check_password, "field 'mBtnCheckPassword' and method 'onClick'");
    target.mBtnCheckPassword = Utils.castView(view, R.id.btn_check_password, "field 'mBtnCheckPassword'", Button.class);
    checkPasswordView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnbindWeixinActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtPassword = null;
    target.mBtnCheckPassword = null;

    checkPasswordView.setOnClickListener(null);
    checkPasswordView = null;
  }
}
