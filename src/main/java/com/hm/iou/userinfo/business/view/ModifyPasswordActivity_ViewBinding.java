/*
 * Wires up the password-change screen. Three views go into activity fields, and the button also
 * gets a click handler that forwards to the activity's onClick. The button view is kept so that
 * unbind can detach that handler, and a second unbind call throws.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewBtnQueryChange;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.view_topBar, "field 'mTopBarView'", HMTopBarView.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    // The button is looked up once and then cast, so the field and the click listener share the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.btn_query_change, "field 'mBtnQueryChange' and method 'onClick'");
    target.mBtnQueryChange = Utils.castView(view, R.id.btn_query_change, "field 'mBtnQueryChange'", Button.class);
    viewBtnQueryChange = view;
    // The debouncing listener ignores another tap that arrives before it re-enables clicks, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarView = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mBtnQueryChange = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewBtnQueryChange.setOnClickListener(null);
    viewBtnQueryChange = null;
  }
}
