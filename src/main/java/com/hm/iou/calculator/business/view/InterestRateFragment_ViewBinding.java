/*
 * Wires InterestRateFragment's annotated fields and click handler to views in the inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each required view by id, casts it to
 * the field's type, and attaches listeners that forward taps on the submit button and the options
 * icon to the fragment's onClick. unbind nulls every field and removes both listeners, so the
 * fragment holds no views afterwards.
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

public class InterestRateFragment_ViewBinding<T extends InterestRateFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View view2131296361;

  private View view2131297301;

  public InterestRateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_interest_rate_money, "field 'mEtMoney'", EditText.class);
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_interest_rate_time, "field 'mEtTime'", EditText.class);
    target.mEtInterest = Utils.findRequiredViewAsType(source, R.id.et_interest_rate_interest, "field 'mEtInterest'", EditText.class);
    // The submit button both fills a field and takes a click listener, so it is fetched once as a
    // plain View and cast separately.
    view = Utils.findRequiredView(source, R.id.btn_interest_rate_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_interest_rate_submit, "field 'mBtnSubmit'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_interest, "field 'mTvInterest'", TextView.class);
    target.mTvCalcByMonth = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_calc_by_month, "field 'mTvCalcByMonth'", TextView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate_suggest, "field 'mTvSuggest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_interest_rate_options, "method 'onClick'");
    view2131297301 = view;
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
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mEtTime = null;
    target.mEtInterest = null;
    target.mBtnSubmit = null;
    target.mTvInterest = null;
    target.mTvCalcByMonth = null;
    target.mTvSuggest = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;

    this.target = null;
  }
}
