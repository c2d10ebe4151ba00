/*
 * Wires the receipt detail helper to its inflated layout. The constructor looks up each required
 * view by id and stores it in the helper's field. It attaches debounced click listeners to the
 * back-money and close views, and both call the helper's onClick. It keeps its own references to
 * those two clickable views so unbind can detach their listeners after the helper's fields are
 * cleared. unbind nulls every bound field and the target, and a second call throws.
 */
package com.hm.iou.game.business.bankstreet.receiptdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

/**
 * 收款明细的控件绑定
 */
public class ReceiptDetailViewHelper_ViewBinding<T extends ReceiptDetailViewHelper> implements Unbinder {
  /**
   * Helper being bound; it is null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  private View closeView;

  private View backMoneyView;

  public ReceiptDetailViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvBorrowerName = Utils.findRequiredViewAsType(source, R.id.tv_borrower_name, "field 'mTvBorrowerName'", TextView.class);
    target.mTvLenderName = Utils.findRequiredViewAsType(source, R.id.tv_lender_name, "field 'mTvLenderName'", TextView.class);
    target.mTvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'mTvReceiptTime'", TextView.class);
    // The back-money view is both a field and a click source, so it is found once, cast to
    // HMGameImageView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_money, "field 'mIvBackMoney' and method 'onClick'");
    target.mIvBackMoney = Utils.castView(view, R.id.iv_back_money, "field 'mIvBackMoney'", HMGameImageView.class);
    backMoneyView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHaveBackMoneyFlag = Utils.findRequiredViewAsType(source, R.id.iv_have_back_money_flag, "field 'mIvHaveBackMoneyFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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

    target.mIvTitle = null;
    target.mTvMsg = null;
    target.mTvBorrowerName = null;
    target.mTvLenderName = null;
    target.mTvReceiptTime = null;
    target.mIvBackMoney = null;
    target.mIvHaveBackMoneyFlag = null;

    backMoneyView.setOnClickListener(null);
    backMoneyView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
