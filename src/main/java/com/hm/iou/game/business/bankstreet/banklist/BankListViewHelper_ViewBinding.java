/*
 * Finds the helper's three views in the inflated layout, assigns them to its fields, and sends
 * clicks on the receipt icon to the helper's onClick through a debouncing listener. unbind undoes
 * this once; a second call throws IllegalStateException.
 */
package com.hm.iou.game.business.bankstreet.banklist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.game.widget.HMGameLoadingView;

public class BankListViewHelper_ViewBinding<T extends BankListViewHelper> implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null the bindings are active.
   */
  protected T target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View openMyReceiptView;

  public BankListViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mRvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'mRvBankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_my_receipt, "field 'mIvOpenMyReceipt' and method 'onClick'");
    target.mIvOpenMyReceipt = Utils.castView(view, R.id.iv_open_my_receipt, "field 'mIvOpenMyReceipt'", HMGameImageView.class);
    openMyReceiptView = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_view_bank_list, "field 'mLoading'", HMGameLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBankList = null;
    target.mIvOpenMyReceipt = null;
    target.mLoading = null;

    // The listener is cleared so the view no longer calls into the helper after unbind.
    openMyReceiptView.setOnClickListener(null);
    openMyReceiptView = null;

    this.target = null;
  }
}
