/*
 * Wires a BindEmailActivity to its views. The constructor looks up each required view by id in the
 * source tree, stores it in the activity's fields and attaches debounced click listeners that
 * forward to the activity's onClick. unbind reverses this. The one-argument constructor uses the
 * window's decor view as the source, so the activity's content must already be set. unbind can run
 * only once after construction.
 */
package com.hm.iou.loginmodule.business.email;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

public class BindEmailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null there, which is how a second
   * unbind is detected.
   */
  private BindEmailActivity target;

  /**
   * Kept apart from the activity's field so its click listener can still be removed in unbind
   * after that field is nulled.
   */
  private View viewGetEmailCode;

  private View viewBindEmail;

  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, 2131298024, "field 'mTopBar'", HMTopBarView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, 2131296665, "field 'mEtEmail'", ClearEditText.class);
    target.mEtEmailCode = Utils.findRequiredViewAsType(source, 2131296666, "field 'mEtEmailCode'", EditText.class);
    // Fetched as a plain View first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, 2131298350, "field 'mTvGetEmailCode' and method 'onClick'");
    target.mTvGetEmailCode = Utils.castView(view, 2131298350, "field 'mTvGetEmailCode'", HMCountDownTextView.class);
    viewGetEmailCode = view;
    // The debouncing listener drops a repeat click that arrives too quickly after the first, so a
    // double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296359, "field 'mBtnBindEmail' and method 'onClick'");
    target.mBtnBindEmail = Utils.castView(view, 2131296359, "field 'mBtnBindEmail'", Button.class);
    viewBindEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    // Guards against a second unbind, since target becomes null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtEmail = null;
    target.mEtEmailCode = null;
    target.mTvGetEmailCode = null;
    target.mBtnBindEmail = null;

    // Removing the listeners stops these views from routing clicks to the activity once it is
    // unbound.
    viewGetEmailCode.setOnClickListener(null);
    viewGetEmailCode = null;
    viewBindEmail.setOnClickListener(null);
    viewBindEmail = null;
  }
}
