/*
 * Connects ModifyActivity's annotated fields to views in its layout and wires six clickable views
 * to its single onClick handler through debouncing listeners. Seven views are assigned to fields.
 * The return-time text and the submit button get both a field and a listener, while the
 * illustration area, both tip views and the return-time icon get only a listener. Each clickable
 * view is kept in a field so unbind can detach its listener; unbind also nulls the activity's
 * fields and may run only once.
 */
package com.hm.iou.create.business.funborrow.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;
import com.hm.iou.uikit.ShapedImageView;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  /**
   * Like the other view fields here, kept only to detach its listener in unbind and null
   * afterwards.
   */
  private View returnTimeView;

  private View returnTimeIconView;

  private View modifyButtonView;

  private View tipTextView;

  private View tipIconView;

  private View illustrationView;

  public ModifyActivity_ViewBinding(ModifyActivity target) {
    // Uses the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ShapedImageView.class);
    target.mEtBorrowerName = Utils.findRequiredViewAsType(source, R.id.et_borrower_name, "field 'mEtBorrowerName'", EditText.class);
    target.mEtLenderName = Utils.findRequiredViewAsType(source, R.id.et_lender_name, "field 'mEtLenderName'", EditText.class);
    target.mEtBorrowThing = Utils.findRequiredViewAsType(source, R.id.et_borrow_thing, "field 'mEtBorrowThing'", EditText.class);
    target.mEtBorrowPurpose = Utils.findRequiredViewAsType(source, R.id.et_borrow_purpose, "field 'mEtBorrowPurpose'", EditText.class);
    // findRequiredView followed by castView is used where the same view needs both a field and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_return_time, "field 'mTvReturnTime' and method 'onClick'");
    target.mTvReturnTime = Utils.castView(view, R.id.tv_return_time, "field 'mTvReturnTime'", TextView.class);
    returnTimeView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so taps in quick
    // succession collapse into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_fun_borrow, "field 'mBtnModifyFunBorrow' and method 'onClick'");
    target.mBtnModifyFunBorrow = Utils.castView(view, R.id.btn_modify_fun_borrow, "field 'mBtnModifyFunBorrow'", Button.class);
    modifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The illustration area has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_illustration, "method 'onClick'");
    illustrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onClick'");
    tipTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tip, "method 'onClick'");
    tipIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return_time, "method 'onClick'");
    returnTimeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyActivity target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mEtBorrowerName = null;
    target.mEtLenderName = null;
    target.mEtBorrowThing = null;
    target.mEtBorrowPurpose = null;
    target.mTvReturnTime = null;
    target.mBtnModifyFunBorrow = null;

    // Listeners are removed so these views no longer reference the activity.
    returnTimeView.setOnClickListener(null);
    returnTimeView = null;
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;
    illustrationView.setOnClickListener(null);
    illustrationView = null;
    tipTextView.setOnClickListener(null);
    tipTextView = null;
    tipIconView.setOnClickListener(null);
    tipIconView = null;
    returnTimeIconView.setOnClickListener(null);
    returnTimeIconView = null;
  }
}
