/*
 * ButterKnife binding for DayInterestRateFragment. The constructor looks up each required view in
 * the inflated layout by id and stores it in the fragment's fields. It then attaches debouncing
 * click listeners to the submit and recalc buttons, and both forward to the fragment's onClick.
 * unbind reverses this by nulling the fragment's view fields, removing both listeners and dropping
 * the target, so calling it a second time throws.
 */
package com.hm.iou.calculator.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.calculator.R;

public class DayInterestRateFragment_ViewBinding<T extends DayInterestRateFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners; the recalc button has no field in the fragment, so
   * viewRecalc is its only reference here.
   */
  private View viewSubmit;

  private View viewRecalc;

  public DayInterestRateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
    target.mEtInterest = Utils.findRequiredViewAsType(source, R.id.et_interest, "field 'mEtInterest'", EditText.class);
    // Looked up once as a plain View, so the same reference both fills mBtnSubmit after a
    // type-checked cast and receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.mTvCalcByMonth = Utils.findRequiredViewAsType(source, R.id.tv_calc_by_month, "field 'mTvCalcByMonth'", TextView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recalc, "method 'onClick'");
    viewRecalc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: it is null after the first unbind, so a repeat call fails
    // here before touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mEtTime = null;
    target.mEtInterest = null;
    target.mBtnSubmit = null;
    target.mTvInterest = null;
    target.mTvCalcByMonth = null;
    target.mTvSuggest = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRecalc.setOnClickListener(null);
    viewRecalc = null;

    this.target = null;
  }
}
