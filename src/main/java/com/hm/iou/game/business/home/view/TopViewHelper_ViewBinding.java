/*
 * Wires TopViewHelper to its inflated layout. The constructor looks up the seven label views and
 * stores them in the helper's fields, then attaches a click listener to each of the five bar
 * containers that forwards the tapped view to TopViewHelper.onClick. The containers are kept in
 * fields only so unbind can detach their listeners. unbind clears every reference and may run only
 * once per binding; a second call throws.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class TopViewHelper_ViewBinding<T extends TopViewHelper> implements Unbinder {
  protected T target;

  private View viewShare;

  private View viewTip;

  private View viewNotice;

  private View viewWait;

  private View viewShop;

  public TopViewHelper_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // is of the wrong type, so a layout change surfaces at bind time rather than as a later null.
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name_view_top, "field 'mTvPositionName'", TextView.class);
    target.mTvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month_view_top, "field 'mTvTimeMonth'", TextView.class);
    target.mTvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day_view_top, "field 'mTvTimeDay'", TextView.class);
    target.mTvGoldCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_num_view_top, "field 'mTvGoldCoinNum'", TextView.class);
    target.mTvPropertyNum = Utils.findRequiredViewAsType(source, R.id.tv_property_num_view_top, "field 'mTvPropertyNum'", TextView.class);
    target.mTvHealthNum = Utils.findRequiredViewAsType(source, R.id.tv_health_num_view_top, "field 'mTvHealthNum'", TextView.class);
    target.mTvCreditNum = Utils.findRequiredViewAsType(source, R.id.tv_credit_num_view_top, "field 'mTvCreditNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_view_top, "method 'onClick'");
    viewShare = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // Every container forwards its own view, so onClick can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tip_view_top, "method 'onClick'");
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notice_view_top, "method 'onClick'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_view_top, "method 'onClick'");
    viewWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_view_top, "method 'onClick'");
    viewShop = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPositionName = null;
    target.mTvTimeMonth = null;
    target.mTvTimeDay = null;
    target.mTvGoldCoinNum = null;
    target.mTvPropertyNum = null;
    target.mTvHealthNum = null;
    target.mTvCreditNum = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the helper reachable.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewWait.setOnClickListener(null);
    viewWait = null;
    viewShop.setOnClickListener(null);
    viewShop = null;

    this.target = null;
  }
}
