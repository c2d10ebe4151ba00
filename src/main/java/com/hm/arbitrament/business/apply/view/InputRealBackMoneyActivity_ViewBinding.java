/*
 * Looks up the views of an InputRealBackMoneyActivity layout, stores them in the activity's fields
 * and sends OK-button clicks to its onClick; unbind reverses both. The constructor fails if a
 * required view is missing or of the wrong type. The button view is kept so unbind can later
 * detach its listener, and unbind may succeed only once.
 */
package com.hm.arbitrament.business.apply.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.arbitrament.R;
import com.hm.iou.uikit.HMTopBarView;

public class InputRealBackMoneyActivity_ViewBinding<T extends InputRealBackMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept after construction so unbind can remove the click listener attached below.
   */
  private View okButtonView;

  public InputRealBackMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mRvBackRecord = Utils.findRequiredViewAsType(source, R.id.rv_back_record, "field 'mRvBackRecord'", RecyclerView.class);
    target.mTvTotalBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_back_money, "field 'mTvTotalBackMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    okButtonView = view;
    // Clicks pass through the debouncing listener before reaching the activity's onClick.
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mRvBackRecord = null;
    target.mTvTotalBackMoney = null;
    target.mBtnOk = null;

    // The anonymous listener captures the activity, so detaching it stops the button from holding
    // a reference to it.
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
