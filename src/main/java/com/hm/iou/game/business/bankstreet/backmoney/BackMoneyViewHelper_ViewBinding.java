/*
 * Wires the repayment panel's layout to BackMoneyViewHelper. The constructor finds the three
 * amount texts and the repay button, stores them in the helper's fields, and sends clicks on the
 * repay and close views to its onClick. unbind clears all of this and may run only once, because a
 * second call throws IllegalStateException.
 */
package com.hm.iou.game.business.bankstreet.backmoney;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class BackMoneyViewHelper_ViewBinding<T extends BackMoneyViewHelper> implements Unbinder {
  protected T target;

  private View viewBackMoney;

  private View viewClose;

  public BackMoneyViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the inflated layout, so the layout must
    // contain every bound view.
    target.mTvNoBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_back_money, "field 'mTvNoBackMoney'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_backMoney, "field 'mIvBackMoney' and method 'onClick'");
    target.mIvBackMoney = Utils.castView(view, R.id.iv_backMoney, "field 'mIvBackMoney'", HMGameImageView.class);
    viewBackMoney = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the first one, which limits duplicate repayment submits.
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

    target.mTvNoBackMoney = null;
    target.mTvInterest = null;
    target.mTvTotal = null;
    target.mIvBackMoney = null;

    // Listeners are detached so the views no longer call into the helper after unbinding.
    viewBackMoney.setOnClickListener(null);
    viewBackMoney = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
