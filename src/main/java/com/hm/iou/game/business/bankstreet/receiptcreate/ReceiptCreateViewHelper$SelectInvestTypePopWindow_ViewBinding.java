/*
 * Connects the four purpose buttons in the popup's content view to the popup's onClick, and later
 * releases them. The constructor looks up each button by id, fails if any is missing, and wraps
 * the call in a debouncing listener. unbind clears those listeners and references, and it can
 * succeed only once.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class ReceiptCreateViewHelper$SelectInvestTypePopWindow_ViewBinding<T extends ReceiptCreateViewHelper.SelectInvestTypePopWindow> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from this view.
   */
  private View viewInvestment;

  private View viewAppointment;

  private View viewBuyHouse;

  private View viewExpenseEveryDay;

  public ReceiptCreateViewHelper$SelectInvestTypePopWindow_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The string names the bound method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_investment, "method 'onClick'");
    viewInvestment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appointment, "method 'onClick'");
    viewAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_house, "method 'onClick'");
    viewBuyHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_expense_every_day, "method 'onClick'");
    viewExpenseEveryDay = view;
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
    // A second unbind finds target null and throws here, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewInvestment.setOnClickListener(null);
    viewInvestment = null;
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewBuyHouse.setOnClickListener(null);
    viewBuyHouse = null;
    viewExpenseEveryDay.setOnClickListener(null);
    viewExpenseEveryDay = null;

    this.target = null;
  }
}
