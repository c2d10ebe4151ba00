/*
 * Binds the list helper's RecyclerView and loading view by id and routes debounced clicks on the
 * close view to the helper's onClick. unbind clears both fields, detaches the close listener,
 * clears the target, and throws if called again.
 */
package com.hm.iou.game.business.bankstreet.receiptlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameLoadingView;

/**
 * 收款列表的控件绑定
 */
public class ReceiptListViewHelper_ViewBinding<T extends ReceiptListViewHelper> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener after the helper's fields are cleared.
   */
  private View closeView;

  public ReceiptListViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvReceiptList = Utils.findRequiredViewAsType(source, R.id.rv_receipt_list, "field 'mRvReceiptList'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", HMGameLoadingView.class);
    // The close view has no helper field; it is bound only as a click source.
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

    target.mRvReceiptList = null;
    target.mLoading = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
