/*
 * Binds InputCardNoActivity's annotated fields and click handler to views under a given root. The
 * constructor looks up each id, fails if a required view is missing, stores the views, and routes
 * clicks on the submit button and the clear view to the activity's onClick through ButterKnife's
 * debouncing listener. unbind reverses all of this.
 */
package com.hm.iou.create.business.card.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;

public class InputCardNoActivity_ViewBinding implements Unbinder {
  private InputCardNoActivity target;

  private View viewBtnSubmit;

  private View viewTvClear;

  public InputCardNoActivity_ViewBinding(InputCardNoActivity target) {
    // With only the activity given, its window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public InputCardNoActivity_ViewBinding(final InputCardNoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'mTvCode1'", TextView.class);
    target.mTvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'mTvCode2'", TextView.class);
    target.mTvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'mTvCode3'", TextView.class);
    target.mTvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'mTvCode4'", TextView.class);
    // The description string is used in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener drops a click that follows another too closely, then forwards to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputCardNoActivity target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode1 = null;
    target.mTvCode2 = null;
    target.mTvCode3 = null;
    target.mTvCode4 = null;
    target.mBtnSubmit = null;

    // Removing the listeners drops their reference to the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
