/*
 * Looks up four required views in the source view and stores them in an
 * InputRealBackMoneyAddRecordActivity's fields; unbind clears those fields. No listeners are
 * attached, so unbinding only nulls the fields and the target.
 */
package com.hm.arbitrament.business.apply.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.arbitrament.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

public class InputRealBackMoneyAddRecordActivity_ViewBinding<T extends InputRealBackMoneyAddRecordActivity> implements Unbinder {
  protected T target;

  public InputRealBackMoneyAddRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // string names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
    target.mEvMoney = Utils.findRequiredViewAsType(source, R.id.ev_money, "field 'mEvMoney'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", HMBottomBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.mEvMoney = null;
    target.mTvTime = null;
    target.mBottomBar = null;

    // Clearing target marks the binding as released, which the null check above relies on to
    // reject a repeat call.
    this.target = null;
  }
}
