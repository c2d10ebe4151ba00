/*
 * Connects the popup's ten count and marker fields and its six clickable views to the layout.
 * Every click goes to the popup's single onClick, which tells the views apart by id. Each
 * clickable view is kept in its own field so that unbind can detach its listener. unbind also
 * clears the count and marker fields and can run only once.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class SelectDebtTypePopWindow_ViewBinding implements Unbinder {
  private SelectDebtTypePopWindow target;

  /**
   * Kept only so that unbind can remove the listener; the other five view fields serve the same
   * purpose.
   */
  private View viewClose;

  private View viewAllName;

  private View viewHumanFeelName;

  private View viewFamilyName;

  private View viewMoneyName;

  private View viewConvenientlyRecordName;

  public SelectDebtTypePopWindow_ViewBinding(final SelectDebtTypePopWindow target, View source) {
    this.target = target;

    // Reused as scratch for each clickable lookup below.
    View view;
    // Required lookups throw when an id is missing or the view has another type, and the message
    // names the field.
    target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
    target.mIvAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mIvAll'", ImageView.class);
    target.mTvHumanFeelNum = Utils.findRequiredViewAsType(source, R.id.tv_human_feel_num, "field 'mTvHumanFeelNum'", TextView.class);
    target.mIvHumanFeel = Utils.findRequiredViewAsType(source, R.id.iv_human_feel, "field 'mIvHumanFeel'", ImageView.class);
    target.mTvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tv_family_num, "field 'mTvFamilyNum'", TextView.class);
    target.mIvFamily = Utils.findRequiredViewAsType(source, R.id.iv_family, "field 'mIvFamily'", ImageView.class);
    target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
    target.mIvMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'mIvMoney'", ImageView.class);
    target.mTvConvenientlyRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_convenient_ly_record_num, "field 'mTvConvenientlyRecordNum'", TextView.class);
    target.mIvConvenientlyRecord = Utils.findRequiredViewAsType(source, R.id.iv_convenient_ly_record, "field 'mIvConvenientlyRecord'", ImageView.class);
    // Method lookups are labelled with onClick, so a missing clickable id is reported against that
    // method rather than a field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    // The debouncing listener ignores a second tap until the main thread has handled the first, so
    // a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_name, "method 'onClick'");
    viewAllName = view;
    // All five name rows share the same dispatch; which tab is meant is decided only by the view
    // id inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_human_feel_name, "method 'onClick'");
    viewHumanFeelName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_name, "method 'onClick'");
    viewFamilyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_name, "method 'onClick'");
    viewMoneyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convenient_ly_record_name, "method 'onClick'");
    viewConvenientlyRecordName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDebtTypePopWindow target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllNum = null;
    target.mIvAll = null;
    target.mTvHumanFeelNum = null;
    target.mIvHumanFeel = null;
    target.mTvFamilyNum = null;
    target.mIvFamily = null;
    target.mTvMoneyNum = null;
    target.mIvMoney = null;
    target.mTvConvenientlyRecordNum = null;
    target.mIvConvenientlyRecord = null;

    // Listeners are detached before the references are dropped, so a late tap cannot call back
    // into the popup after unbind.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAllName.setOnClickListener(null);
    viewAllName = null;
    viewHumanFeelName.setOnClickListener(null);
    viewHumanFeelName = null;
    viewFamilyName.setOnClickListener(null);
    viewFamilyName = null;
    viewMoneyName.setOnClickListener(null);
    viewMoneyName = null;
    viewConvenientlyRecordName.setOnClickListener(null);
    viewConvenientlyRecordName = null;
  }
}
