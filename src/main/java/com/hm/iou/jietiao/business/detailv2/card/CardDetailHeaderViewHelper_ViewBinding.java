/*
 * Generated ButterKnife binding for the header helper. The constructor finds each of the twelve
 * text views in the inflated source and assigns them to the target's package-visible fields. It
 * also wires the remind icon to the target's onClick through a debouncing listener. unbind clears
 * those fields and the listener, and may run only once.
 */
package com.hm.iou.jietiao.business.detailv2.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class CardDetailHeaderViewHelper_ViewBinding<T extends CardDetailHeaderViewHelper> implements Unbinder {
  protected T target;

  private View remindView;

  public CardDetailHeaderViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another type; the quoted text names the
    // field in that error.
    target.mTvModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_date, "field 'mTvModifyTime'", TextView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvLatestRepayDay = Utils.findRequiredViewAsType(source, R.id.tv_latest_repay_day, "field 'mTvLatestRepayDay'", TextView.class);
    target.mTvBillDay = Utils.findRequiredViewAsType(source, R.id.tv_bill_day, "field 'mTvBillDay'", TextView.class);
    target.mTvRepayDay = Utils.findRequiredViewAsType(source, R.id.tv_repay_day, "field 'mTvRepayDay'", TextView.class);
    target.mTvChangeCardDay = Utils.findRequiredViewAsType(source, R.id.tv_change_card_day, "field 'mTvChangeCardDay'", TextView.class);
    target.mTvAnnualFeeDay = Utils.findRequiredViewAsType(source, R.id.tv_annual_fee_day, "field 'mTvAnnualFeeDay'", TextView.class);
    target.mTvCreditLimit = Utils.findRequiredViewAsType(source, R.id.tv_credit_limit, "field 'mTvCreditLimit'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNo'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // The "method 'onClick'" text is what the error names if the remind icon is missing from the
    // layout.
    remindView = Utils.findRequiredView(source, R.id.iv_remind, "method 'onClick'");
    // The debouncing listener ignores taps that arrive in quick succession, so a rapid double tap
    // does not open the reminder dialog twice.
    remindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvModifyTime = null;
    target.mTvCardName = null;
    target.mTvBankName = null;
    target.mTvLatestRepayDay = null;
    target.mTvBillDay = null;
    target.mTvRepayDay = null;
    target.mTvChangeCardDay = null;
    target.mTvAnnualFeeDay = null;
    target.mTvCreditLimit = null;
    target.mTvCardNo = null;
    target.mTvEmail = null;
    target.mTvRemark = null;

    // Removing the listener stops the icon from holding a reference to the target after unbinding.
    remindView.setOnClickListener(null);
    remindView = null;

    this.target = null;
  }
}
