/*
 * Links the helper's annotated TextView fields to views found in the inflated source, and sends
 * tv_action clicks to target.onClick. The constructor does all the lookups at once. Each required
 * lookup fails with an error naming the field if the view is missing or has the wrong type. unbind
 * clears every field, removes the click listener and drops the target. A second call to unbind
 * throws IllegalStateException, so each binding can be released only once.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class PaperBorrowDetailHeaderViewHelper_ViewBinding<T extends PaperBorrowDetailHeaderViewHelper> implements Unbinder {
  protected T target;

  private View actionView;

  public PaperBorrowDetailHeaderViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_modify_time, "field 'mTvModifyTime'", TextView.class);
    target.mTvReturnWay = Utils.findRequiredViewAsType(source, R.id.tv_return_way, "field 'mTvReturnWay'", TextView.class);
    target.mTvReturnThings = Utils.findRequiredViewAsType(source, R.id.tv_return_thins, "field 'mTvReturnThings'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mTvLatestRepayDay = Utils.findRequiredViewAsType(source, R.id.tv_latest_repay_day, "field 'mTvLatestRepayDay'", TextView.class);
    target.mTvBorrowerLabel = Utils.findRequiredViewAsType(source, R.id.tv_borrower_label, "field 'mTvBorrowerLabel'", TextView.class);
    target.mTvBorrower = Utils.findRequiredViewAsType(source, R.id.tv_borrower, "field 'mTvBorrower'", TextView.class);
    target.mTvLoaner = Utils.findRequiredViewAsType(source, R.id.tv_loaner, "field 'mTvLoaner'", TextView.class);
    target.mTvLendThings = Utils.findRequiredViewAsType(source, R.id.tv_lend_things, "field 'mTvLendThings'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTvReturnWay2 = Utils.findRequiredViewAsType(source, R.id.tv_return_way2, "field 'mTvReturnWay2'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    // The description string names the handler method, so the error message points to it when
    // tv_action is missing.
    view = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    // The view is kept so that unbind can remove its click listener later.
    actionView = view;
    // The debouncing listener filters rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvModifyTime = null;
    target.mTvReturnWay = null;
    target.mTvReturnThings = null;
    target.mTvYuan = null;
    target.mTvLatestRepayDay = null;
    target.mTvBorrowerLabel = null;
    target.mTvBorrower = null;
    target.mTvLoaner = null;
    target.mTvLendThings = null;
    target.mTvEndDate = null;
    target.mTvReturnWay2 = null;
    target.mTvRemark = null;

    // Removing the listener stops later clicks from reaching a released target.
    actionView.setOnClickListener(null);
    actionView = null;
    this.target = null;
  }
}
