/*
 * Connects a TimeCardListHeaderHelper to its views. The constructor looks up two count text views
 * into the helper's fields and routes taps on six buttons to the helper's single onClick, which
 * must tell the buttons apart by the clicked view. Each button is kept in a field so that unbind
 * can detach its listener later. unbind may run only once, and a second call throws because the
 * target is already cleared.
 */
package com.hm.iou.pay.business.timecard.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.pay.R;

public class TimeCardListHeaderHelper_ViewBinding implements Unbinder {
  private TimeCardListHeaderHelper target;

  private View logoutButton;

  private View useRecordButton;

  private View openVipButton;

  private View useRecord2Button;

  private View bindMobileButton;

  private View agreementButton;

  public TimeCardListHeaderHelper_ViewBinding(final TimeCardListHeaderHelper target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the field if the id is missing from source or the view
    // is not a TextView.
    target.mTvCanUseNum = Utils.findRequiredViewAsType(source, R.id.tv_can_use_num, "field 'mTvCanUseNum'", TextView.class);
    target.mTvDisabledNum = Utils.findRequiredViewAsType(source, R.id.tv_disabled_num, "field 'mTvDisabledNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutButton = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_record, "method 'onClick'");
    useRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "method 'onClick'");
    openVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_record_2, "method 'onClick'");
    useRecord2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_mobile, "method 'onClick'");
    bindMobileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timecard_agreement, "method 'onClick'");
    agreementButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TimeCardListHeaderHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so any later call fails the null check above.
    this.target = null;

    target.mTvCanUseNum = null;
    target.mTvDisabledNum = null;

    // Removing each listener drops the anonymous class that holds the helper, so the views no
    // longer keep it alive after unbind.
    logoutButton.setOnClickListener(null);
    logoutButton = null;
    useRecordButton.setOnClickListener(null);
    useRecordButton = null;
    openVipButton.setOnClickListener(null);
    openVipButton = null;
    useRecord2Button.setOnClickListener(null);
    useRecord2Button = null;
    bindMobileButton.setOnClickListener(null);
    bindMobileButton = null;
    agreementButton.setOnClickListener(null);
    agreementButton = null;
  }
}
