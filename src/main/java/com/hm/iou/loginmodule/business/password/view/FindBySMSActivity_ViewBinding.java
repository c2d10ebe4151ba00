/*
 * Looks up FindBySMSActivity's top bar, mobile text, retry-code text and code input view under a
 * root view. Only the retry-code text gets a click listener, which forwards debounced clicks to
 * the activity's onClick. unbind clears all four fields and removes that listener, and throws if
 * called twice.
 */
package com.hm.iou.loginmodule.business.password.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.loginmodule.R;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

public class FindBySMSActivity_ViewBinding implements Unbinder {
  private FindBySMSActivity target;

  /**
   * Only the retry-code view has a listener, so it is the only view kept for unbind.
   */
  private View viewTvRetryCode;

  public FindBySMSActivity_ViewBinding(FindBySMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindBySMSActivity_ViewBinding(final FindBySMSActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    // A required lookup throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_retry_code, "field 'mTvRetryCode' and method 'onClick'");
    target.mTvRetryCode = Utils.castView(view, R.id.tv_retry_code, "field 'mTvRetryCode'", TextView.class);
    viewTvRetryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The input_code_view id must be an HMInputCodeView, or the typed lookup fails when binding.
    target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.input_code_view, "field 'mInputCodeView'", HMInputCodeView.class);
  }

  @Override
  public void unbind() {
    FindBySMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvMobile = null;
    target.mTvRetryCode = null;
    target.mInputCodeView = null;

    // The anonymous listener holds the activity, so removing it stops the retained view from
    // keeping the activity alive.
    viewTvRetryCode.setOnClickListener(null);
    viewTvRetryCode = null;
  }
}
