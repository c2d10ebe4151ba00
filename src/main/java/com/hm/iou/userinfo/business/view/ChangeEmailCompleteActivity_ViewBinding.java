/*
 * Binds the email change form of ChangeEmailCompleteActivity: a top bar, email and code inputs, a
 * finish button and a countdown text view for requesting a code. Both clickable views feed one
 * onClick(View), so the activity must tell them apart by the view it receives. unbind() pairs with
 * the constructor, and a second call throws.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class ChangeEmailCompleteActivity_ViewBinding implements Unbinder {
  private ChangeEmailCompleteActivity target;

  /**
   * Each clickable view keeps its own reference so unbind() can strip its listener.
   */
  private View viewFinishChange;

  private View viewGetEmailCode;

  public ChangeEmailCompleteActivity_ViewBinding(ChangeEmailCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailCompleteActivity_ViewBinding(final ChangeEmailCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_change_email, "field 'mTopBar'", HMTopBarView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'mEtCode'", EditText.class);
    // The shared view variable is reused for each clickable view. This is harmless because each
    // one is stored in its own field before the next lookup.
    view = Utils.findRequiredView(source, R.id.btn_finish_change, "field 'mBtnFinishChange' and method 'onClick'");
    target.mBtnFinishChange = Utils.castView(view, R.id.btn_finish_change, "field 'mBtnFinishChange'", Button.class);
    viewFinishChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_email_code, "field 'mTvGetEmailCode' and method 'onClick'");
    // castView fails if the view under this id in the layout is not an HMCountDownTextView.
    target.mTvGetEmailCode = Utils.castView(view, R.id.tv_get_email_code, "field 'mTvGetEmailCode'", HMCountDownTextView.class);
    viewGetEmailCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailCompleteActivity target = this.target;
    // Target is nulled first, so repeated unbind() calls stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtEmail = null;
    target.mEtCode = null;
    target.mBtnFinishChange = null;
    target.mTvGetEmailCode = null;

    // Both listeners are removed because each one captured the activity.
    viewFinishChange.setOnClickListener(null);
    viewFinishChange = null;
    viewGetEmailCode.setOnClickListener(null);
    viewGetEmailCode = null;
  }
}
