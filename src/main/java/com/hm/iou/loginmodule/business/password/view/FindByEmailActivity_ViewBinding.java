/*
 * Wires a FindByEmailActivity to its top bar, its email and code inputs, the countdown text view
 * that asks for a code, and the find button. Taps on the last two both go to the activity's
 * onClick. A missing id or a view of the wrong type stops binding with an error naming the quoted
 * field. unbind undoes this wiring and may run only once.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

public class FindByEmailActivity_ViewBinding implements Unbinder {
  private FindByEmailActivity target;

  private View viewTvGetEmailCode;

  private View viewBtnFind;

  public FindByEmailActivity_ViewBinding(FindByEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindByEmailActivity_ViewBinding(final FindByEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", ClearEditText.class);
    // The code input is a plain EditText, unlike the ClearEditText used for the email.
    target.mEtEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'mEtEmailCode'", EditText.class);
    // This view is both assigned to a field and given a listener, so its description names both.
    view = Utils.findRequiredView(source, R.id.tv_get_email_code, "field 'mTvGetEmailCode' and method 'onClick'");
    target.mTvGetEmailCode = Utils.castView(view, R.id.tv_get_email_code, "field 'mTvGetEmailCode'", HMCountDownTextView.class);
    viewTvGetEmailCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The find button shares onClick with the code view, so onClick has to check which view was
    // tapped.
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'mBtnFind' and method 'onClick'");
    target.mBtnFind = Utils.castView(view, R.id.btn_find, "field 'mBtnFind'", Button.class);
    viewBtnFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindByEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeated unbind fails fast.
    this.target = null;

    target.mTopBar = null;
    target.mEtEmail = null;
    target.mEtEmailCode = null;
    target.mTvGetEmailCode = null;
    target.mBtnFind = null;

    // Only the two views that got listeners need detaching, because the other fields were just
    // nulled.
    viewTvGetEmailCode.setOnClickListener(null);
    viewTvGetEmailCode = null;
    viewBtnFind.setOnClickListener(null);
    viewBtnFind = null;
  }
}
