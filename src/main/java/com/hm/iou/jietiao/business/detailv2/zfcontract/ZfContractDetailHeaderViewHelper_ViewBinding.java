/*
 * Connects the header helper to its layout: the constructor finds each required text view by id,
 * stores it in the helper's fields and routes the close icon's clicks to the helper's onClick.
 * unbind undoes this by nulling those fields, removing the click listener and dropping the target,
 * so a second unbind throws IllegalStateException.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ZfContractDetailHeaderViewHelper_ViewBinding<T extends ZfContractDetailHeaderViewHelper> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View closeView;

  public ZfContractDetailHeaderViewHelper_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    // Each lookup reports the quoted field name when the view is missing or has the wrong type.
    target.mTvIouModifyTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_modify_time, "field 'mTvIouModifyTime'", TextView.class);
    target.mTvIouEveryTimePayMoney = Utils.findRequiredViewAsType(source, R.id.tv_iou_every_time_pay_money, "field 'mTvIouEveryTimePayMoney'", TextView.class);
    target.mTvIouRecentPayTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_recent_pay_time, "field 'mTvIouRecentPayTime'", TextView.class);
    target.mTvIouLandlordName = Utils.findRequiredViewAsType(source, R.id.tv_iou_landlord_name, "field 'mTvIouLandlordName'", TextView.class);
    target.mTvIouZfContractBorrower = Utils.findRequiredViewAsType(source, R.id.tv_iou_zf_contract_borrower, "field 'mTvIouZfContractBorrower'", TextView.class);
    target.mTvIouZfContractEndTime = Utils.findRequiredViewAsType(source, R.id.tv_iou_zf_contract_end_time, "field 'mTvIouZfContractEndTime'", TextView.class);
    target.mTvIouPayWay = Utils.findRequiredViewAsType(source, R.id.tv_iou_pay_way, "field 'mTvIouPayWay'", TextView.class);
    target.mTvIouEveryMonthPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_iou_every_month_pay_money, "field 'mTvIouEveryMonthPayMoney'", TextView.class);
    target.mTvIouRemark = Utils.findRequiredViewAsType(source, R.id.tv_iou_remark, "field 'mTvIouRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_header_close, "method 'onClick'");
    closeView = view;
    // The debouncing listener ignores repeat clicks in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvIouModifyTime = null;
    target.mTvIouEveryTimePayMoney = null;
    target.mTvIouRecentPayTime = null;
    target.mTvIouLandlordName = null;
    target.mTvIouZfContractBorrower = null;
    target.mTvIouZfContractEndTime = null;
    target.mTvIouPayWay = null;
    target.mTvIouEveryMonthPayMoney = null;
    target.mTvIouRemark = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
