/*
 * Binds the form's two text inputs and its purpose label into the helper's fields, and routes the
 * submit and close buttons to the helper's onClick through debouncing listeners. unbind nulls
 * those fields and detaches the listeners, and it can succeed only once.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class ReceiptCreateViewHelper_ViewBinding<T extends ReceiptCreateViewHelper> implements Unbinder {
  protected T target;

  private View viewSubmit;

  private View viewClose;

  public ReceiptCreateViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's type, so a layout whose id points at a different widget
    // class fails here rather than at first use.
    target.mEtBorrowMoney = Utils.findRequiredViewAsType(source, R.id.et_borrow_money, "field 'mEtBorrowMoney'", EditText.class);
    target.mTvSelectBorrowTodo = Utils.findRequiredViewAsType(source, R.id.tv_select_borrow_todo, "field 'mTvSelectBorrowTodo'", TextView.class);
    target.mEtBorrowTime = Utils.findRequiredViewAsType(source, R.id.et_borrow_time, "field 'mEtBorrowTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Helper code that runs after unbind must not touch these three fields, because they are null
    // from this point.
    target.mEtBorrowMoney = null;
    target.mTvSelectBorrowTodo = null;
    target.mEtBorrowTime = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
