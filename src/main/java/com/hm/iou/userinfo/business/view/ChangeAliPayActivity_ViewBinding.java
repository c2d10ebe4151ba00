/*
 * Binds the AliPay account input and save button of ChangeAliPayActivity, sending debounced save
 * taps to the activity's argument-less onClick(). unbind() clears both fields and the listener and
 * may run only once.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.userinfo.R;

public class ChangeAliPayActivity_ViewBinding implements Unbinder {
  private ChangeAliPayActivity target;

  private View viewSave;

  public ChangeAliPayActivity_ViewBinding(ChangeAliPayActivity target) {
    // The window's decor view is the search root, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAliPayActivity_ViewBinding(final ChangeAliPayActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAliPay = Utils.findRequiredViewAsType(source, R.id.et_ali_pay, "field 'mEtAliPay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewSave = view;
    // Rapid repeat taps on save are dropped before they reach onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAliPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAliPay = null;
    target.mBtnSave = null;

    // Detaching the listener releases the activity the anonymous class captured.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
