/*
 * Connects the bank detail layout to BankDetailViewHelper. The constructor looks up the two quota
 * texts and the borrow button, assigns them to the helper's fields, and forwards clicks on the
 * borrow and close views to its onClick. unbind reverses this and may run only once, because a
 * second call finds the target cleared and throws IllegalStateException.
 */
package com.hm.iou.game.business.bankstreet.bankdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class BankDetailViewHelper_ViewBinding<T extends BankDetailViewHelper> implements Unbinder {
  protected T target;

  private View viewToBorrowMoney;

  private View viewClose;

  public BankDetailViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout, naming the field in the
    // message.
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalNumDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_num_desc, "field 'mTvTotalNumDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_borrow_money, "field 'mIvToBorrowMoney' and method 'onClick'");
    target.mIvToBorrowMoney = Utils.castView(view, R.id.iv_to_borrow_money, "field 'mIvToBorrowMoney'", HMGameImageView.class);
    viewToBorrowMoney = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap issues one loadBorrowDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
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

    target.mTvTotalNum = null;
    target.mTvTotalNumDesc = null;
    target.mIvToBorrowMoney = null;

    // Removing the listeners stops the views from calling into a helper that no longer has
    // bindings.
    viewToBorrowMoney.setOnClickListener(null);
    viewToBorrowMoney = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
