/*
 * Connects InputPlatformLoanTypeActivity's annotated fields and its onClick handler to views found
 * under a root view. The name field, type label and OK button are assigned to the activity. The
 * label, the OK button and the type icon each get a DebouncingOnClickListener that forwards to
 * onClick, and each is kept in a field here so unbind can remove its listener. unbind clears
 * everything and throws on a second call.
 */
package com.hm.iou.create.business.agency.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputPlatformLoanTypeActivity_ViewBinding implements Unbinder {
  private InputPlatformLoanTypeActivity target;

  private View view2131298678;

  private View view2131296440;

  private View view2131296870;

  /**
   * Uses the window's decor view as the root, so lookups cover the activity's whole content.
   */
  public InputPlatformLoanTypeActivity_ViewBinding(InputPlatformLoanTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputPlatformLoanTypeActivity_ViewBinding(final InputPlatformLoanTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPlatformName = Utils.findRequiredViewAsType(source, R.id.et_platform_name, "field 'mEtPlatformName'", EditText.class);
    // The type label is both a bound field and a click source, so one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.tv_platform_name_type, "field 'mTvPlatformNameType' and method 'onClick'");
    target.mTvPlatformNameType = Utils.castView(view, R.id.tv_platform_name_type, "field 'mTvPlatformNameType'", TextView.class);
    view2131298678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icon only forwards clicks and is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_platform_name_type, "method 'onClick'");
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputPlatformLoanTypeActivity target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPlatformName = null;
    target.mTvPlatformNameType = null;
    target.mBtnOk = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    view2131298678.setOnClickListener(null);
    view2131298678 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
  }
}
