/*
 * Binds the header helper's TextView fields and its action icon click for ButterKnife. The
 * constructor looks up each required view in the source, assigns it to the target, and routes
 * action icon taps through a debouncing listener to the target's onClick. unbind reverses this and
 * may run only once.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class AgencyDetailHeaderViewHelper_ViewBinding<T extends AgencyDetailHeaderViewHelper> implements Unbinder {
  protected T target;

  private View actionView;

  public AgencyDetailHeaderViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has the wrong type; the quoted field
    // text names it in that error.
    target.mTvModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_time, "field 'mTvModifyTime'", TextView.class);
    target.mTvReturnPerMonth = Utils.findRequiredViewAsType(source, R.id.tv_return_per_month, "field 'mTvReturnPerMonth'", TextView.class);
    target.mTvLatestRepayDay = Utils.findRequiredViewAsType(source, R.id.tv_latest_repay_day, "field 'mTvLatestRepayDay'", TextView.class);
    target.mTvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'mTvAgencyName'", TextView.class);
    target.mTvBorrower = Utils.findRequiredViewAsType(source, R.id.tv_borrower, "field 'mTvBorrower'", TextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvReturnWay = Utils.findRequiredViewAsType(source, R.id.tv_return_way, "field 'mTvReturnWay'", TextView.class);
    target.mTvContractEndDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_end_date, "field 'mTvContractEndDate'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action, "method 'onClick'");
    actionView = view;
    // The debouncing listener drops rapid repeat taps before they reach the target.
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvModifyTime = null;
    target.mTvReturnPerMonth = null;
    target.mTvLatestRepayDay = null;
    target.mTvAgencyName = null;
    target.mTvBorrower = null;
    target.mTvTotalAmount = null;
    target.mTvReturnWay = null;
    target.mTvContractEndDate = null;
    target.mTvRemark = null;

    // Clearing the listener lets the view drop its reference to the target.
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
