/*
 * Connects the activity's three view fields to views in the layout and routes clicks on the
 * remind, retry and share views to the activity's onClick. The views are wired through debouncing
 * listeners. unbind clears the fields and those listeners, and works only once per binding.
 */
package com.hm.iou.create.business.funborrow.createsuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.HMTopBarView;

public class CreateSuccessActivity_ViewBinding implements Unbinder {
  private CreateSuccessActivity target;

  private View view2131297449;

  private View view2131297265;

  private View view2131297462;

  /**
   * Uses the window's decor view as the root for finding views, so it needs the activity's content
   * to be set already.
   */
  public CreateSuccessActivity_ViewBinding(CreateSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateSuccessActivity_ViewBinding(final CreateSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, with the quoted field or method name in the message, if the view is
    // missing or has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
    target.mIvFunBorrowPic = Utils.findRequiredViewAsType(source, R.id.iv_fun_borrow_pic, "field 'mIvFunBorrowPic'", ImageView.class);
    target.mTvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mTvReturnTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'onClick'");
    view2131297449 = view;
    // The debouncing listener passes a click on to doClick only while no other debounced click is
    // being handled, so quick repeated taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateSuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvFunBorrowPic = null;
    target.mTvReturnTime = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
  }
}
